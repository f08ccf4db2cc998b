/*
 * Pairs a class acting as an extractor factory and listener with stateless companion helpers.
 * Nothing from the constructor is kept, createExtractors returns a new one-element array on each
 * call, and invoke only checks its argument's type. Each companion function runs a fixed sequence
 * of calls on strings, RelativeLayout parameters, a Compose PathBuilder or a Composer, or names an
 * integer code.
 */
package androidx.activity.result

import android.widget.RelativeLayout
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.compose.Measurer
import extractorimpl.DefaultExtractor
import extractors.Extractor
import extractors.ExtractorsFactory
import host.ExtractorHost
import kotlin.jvm.internal.f0_2
import kotlin.jvm.internal.s_2
import validation.ValidationRules

class c(listener: ValidationRules.Listener, i: Int, i1: Int) : ExtractorHost.Listener, ExtractorsFactory {

    override fun createExtractors(): Array<Extractor> {
        return arrayOf(DefaultExtractor())
    }

    override fun invoke(o: Any?) {
        // A non-ValidationRules argument throws ClassCastException and null throws
        // NullPointerException; a matching argument has no further effect.
        o as ValidationRules
    }

    companion object {
        @JvmStatic
        fun a(i: Int, i1: Int, i2: Int): RelativeLayout.LayoutParams {
            // i is the width, i1 the height, and i2 a verb rule added without an anchor view.
            val params = RelativeLayout.LayoutParams(i, i1)
            params.addRule(i2)
            return params
        }

        @JvmStatic
        fun c(composer: Composer, i: Int, measurer: Measurer, modifier: Modifier, i1: Int): Modifier {
            // Leaves groups i and i1 open; the caller must end both on the same composer so starts
            // and ends stay balanced.
            composer.startReplaceableGroup(i)
            val modifier1 = modifier.scale(measurer.forcedScaleFactor)
            composer.startReplaceableGroup(i1)
            return modifier1
        }

        @JvmStatic
        fun d(builder: StringBuilder, s: String, s1: String, s2: String, s3: String): String {
            // Appends after whatever the builder already holds, and the returned string includes
            // that earlier text: starting from x and appending a, b, c, d gives xabcd.
            builder.append(s)
            builder.append(s1)
            builder.append(s2)
            builder.append(s3)
            return builder.toString()
        }

        @JvmStatic
        fun e(s: String, i: Int, s1: String, i1: Int, s2: String): StringBuilder {
            // The builder is returned unfinished so callers can keep appending; with s "[", i 3,
            // s1 ",", i1 4 and s2 "]" it holds [3,4].
            return StringBuilder(s).append(i).append(s1).append(i1).append(s2)
        }

        @JvmStatic
        fun f(s: String, s1: String, s2: String): StringBuilder {
            return StringBuilder(s).append(s1).append(s2)
        }

        @JvmStatic
        fun g(f: Float, f1: Float, f2: Float, f3: Float, f4: Float): List<PathNode> {
            // From (f,f1) the three relative lines and the close trace a rectangle:
            // g(0,0,10,5,-10) visits (0,0), (10,0), (10,5) and (0,5), then closes back to (0,0).
            val builder = PathBuilder()
            builder.moveTo(f, f1)
            builder.horizontalLineToRelative(f2)
            builder.verticalLineToRelative(f3)
            builder.horizontalLineToRelative(f4)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun h(builder: PathBuilder, f: Float, f1: Float, f2: Float): List<PathNode> {
            // Works on the caller's builder, so the returned list also holds every node added
            // before this call.
            builder.lineTo(f, f1)
            builder.horizontalLineTo(f2)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun i(ownerClass: Class<*>, s: String, s1: String, i: Int) = f0_2.b(s_2(ownerClass, s, s1, i))

        @JvmStatic
        fun j(builder: PathBuilder, f: Float, f1: Float, f2: Float) {
            // Closing before moveTo ends the current subpath, so the move starts a new one at
            // (f1,f2).
            builder.horizontalLineTo(f)
            builder.close()
            builder.moveTo(f1, f2)
        }

        @JvmStatic
        fun k(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.lineToRelative(f, f1)
            builder.verticalLineTo(f2)
            builder.horizontalLineToRelative(f3)
        }

        @JvmStatic
        fun l(measurer: Measurer, instance: BoxScopeInstance, f: Float, composer: Composer, i: Int) {
            // Ends two replaceable groups, one node and three more groups in this order, which
            // must mirror the order in which the caller started them.
            measurer.drawDebugBounds(instance, f, composer, i)
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }

        @JvmStatic
        fun m(builder: StringBuilder, i: Int, s: String, i1: Int, s1: String) {
            builder.append(i)
            builder.append(s)
            builder.append(i1)
            builder.append(s1)
        }

        @JvmStatic
        fun n(builder: PathBuilder, f: Float, f1: Float, f2: Float): List<PathNode> {
            // The first two segments are relative and the last goes to absolute y f2: from (0,0)
            // with 4, 3, 0 it visits (0,4), (3,4) and (3,0).
            builder.verticalLineToRelative(f)
            builder.horizontalLineToRelative(f1)
            builder.verticalLineTo(f2)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun o(builder: PathBuilder, f: Float, f1: Float, f2: Float) {
            builder.verticalLineToRelative(f)
            builder.lineToRelative(f1, f2)
            builder.close()
        }

        @JvmStatic
        fun p(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.verticalLineToRelative(f)
            builder.lineToRelative(f1, f2)
            builder.horizontalLineToRelative(f3)
        }

        @JvmStatic
        fun q(builder: PathBuilder, f: Float, f1: Float, f2: Float): List<PathNode> {
            builder.lineToRelative(f, f1)
            builder.horizontalLineToRelative(f2)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun r(builder: PathBuilder, f: Float, f1: Float, f2: Float) {
            builder.horizontalLineToRelative(f)
            builder.lineTo(f1, f2)
            builder.close()
        }

        @JvmStatic
        fun s(builder: PathBuilder, f: Float, f1: Float, f2: Float, f3: Float) {
            builder.verticalLineTo(f)
            builder.close()
            builder.moveTo(f1, f2)
            builder.verticalLineTo(f3)
        }

        @JvmStatic
        fun t(i: Int): String {
            // Codes 1 to 5 map to names; any other value, 0 included, returns the four-letter text
            // null rather than a null reference, so t(3) gives SUBTRACT.
            if (i == 1) {
                return "MERGE"
            }
            if (i == 2) {
                return "ADD"
            }
            if (i == 3) {
                return "SUBTRACT"
            }
            if (i == 4) {
                return "INTERSECT"
            }
            if (i == 5) {
                return "EXCLUDE_INTERSECTIONS"
            }
            return "null"
        }
    }
}
