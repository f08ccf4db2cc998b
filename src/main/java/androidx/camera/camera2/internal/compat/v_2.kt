/*
 * Supplies a shape provider that returns a new ShapeStyle on each call, together with stateless
 * companion helpers. The helpers run fixed sequences of calls: integer scaling, string building,
 * warning logs, Compose PathBuilder segments, opening a Composer group, and turning an integer
 * code into a name. Helpers that take a caller's builder add to its existing path, and those that
 * return nodes return the builder's whole list.
 */
package androidx.camera.camera2.internal.compat

import android.util.Log
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.google.android.gms.measurement.internal.zzfr
import shapes.ShapeProvider
import shapes.ShapeStyle

class v_2 : ShapeProvider {

    override fun a(): ShapeStyle {
        return ShapeStyle()
    }

    companion object {
        @JvmStatic
        fun b(i: Int, i1: Int, i2: Int, i3: Int): Int {
            // Multiplies before dividing with truncating Int division: b(3,10,4,1) is 30/4=7 plus
            // 1, so 8. An i2 of 0 throws ArithmeticException, and a product beyond Int range wraps
            // before the division.
            return i * i1 / i2 + i3
        }

        @JvmStatic
        fun c(s: String, s1: String, s2: String, s3: String, s4: String): String {
            return StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString()
        }

        @JvmStatic
        fun d(s: String, l: Long, s1: String): StringBuilder {
            return StringBuilder(s).append(l).append(s1)
        }

        @JvmStatic
        fun e(builder: PathBuilder, f: Float): List<PathNode> {
            builder.verticalLineToRelative(f)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun f(builder: PathBuilder, f: Float, f1: Float): List<PathNode> {
            builder.verticalLineTo(f)
            builder.horizontalLineToRelative(f1)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun g(builder: PathBuilder, f: Float, f1: Float, f2: Float): List<PathNode> {
            builder.horizontalLineToRelative(f)
            builder.lineTo(f1, f2)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun h(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float): List<PathNode> {
            builder.horizontalLineToRelative(f)
            builder.verticalLineToRelative(f1)
            builder.horizontalLineToRelative(f2)
            builder.verticalLineTo(f3)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun i(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            // Closes the current subpath first, so the move and both relative lines form a new
            // subpath starting at (f,f1).
            builder.close()
            builder.moveTo(f, f1)
            builder.horizontalLineToRelative(f2)
            builder.verticalLineToRelative(f3)
        }

        @JvmStatic
        fun j(source: zzfr, s: String) {
            source.zzay().zzj().zza(s)
        }

        @JvmStatic
        fun k(s: String, i: Int, s1: String) {
            Log.w(s1, StringBuilder(s).append(i).toString())
        }

        @JvmStatic
        fun l(segment: Transition.Segment<*>, s: String, composer: Composer, i: Int): Boolean {
            // Opens group i, which the caller must end on the same composer, then reports whether
            // composition tracing is active.
            composer.startReplaceableGroup(i)
            return isTraceInProgress()
        }

        @JvmStatic
        fun m(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.horizontalLineTo(f)
            builder.close()
            // Unlike r, this closes before moving, so the earlier subpath ends closed.
            builder.moveTo(f1, f2)
            builder.verticalLineTo(f3)
        }

        @JvmStatic
        fun n(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.horizontalLineTo(f)
            builder.verticalLineToRelative(f1)
            builder.lineToRelative(f2, f3)
        }

        @JvmStatic
        fun o(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.horizontalLineToRelative(f)
            builder.verticalLineToRelative(f1)
            builder.horizontalLineTo(f2)
            builder.verticalLineTo(f3)
            builder.close()
        }

        @JvmStatic
        fun p(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.verticalLineToRelative(f)
            builder.horizontalLineToRelative(f1)
            builder.verticalLineTo(f2)
            builder.horizontalLineTo(f3)
            builder.close()
        }

        @JvmStatic
        fun q(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.verticalLineToRelative(f)
            builder.lineTo(f1, f2)
            builder.horizontalLineToRelative(f3)
        }

        @JvmStatic
        fun r(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.horizontalLineTo(f)
            // Moves without closing, which leaves the earlier subpath open, then draws to absolute
            // x f3 from (f1,f2).
            builder.moveTo(f1, f2)
            builder.horizontalLineTo(f3)
        }

        @JvmStatic
        fun s(i: Int): String {
            if (i == 1) {
                return "NEAREST_CORNER"
            }
            if (i == 2) {
                return "FARTHEST_CORNER"
            }
            if (i == 3) {
                return "NEAREST_SIDE"
            }
            if (i == 4) {
                return "FARTHEST_SIDE"
            }
            return "null"
        }
    }
}
