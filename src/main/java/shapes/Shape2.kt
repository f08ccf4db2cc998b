/*
 * Sealed set of shapes: a default marker, a placeholder, an empty shape holding one shared RectF,
 * and a drawable shape with tint and alpha flags.
 */
package shapes

import android.graphics.RectF
import android.graphics.drawable.Drawable

sealed interface Shape2 {

    object DefaultShape : Shape2
    class PlaceholderShape : Shape2

    object EmptyShape : Shape2 {

        val rect = RectF()

    }

    data class DrawableShape(
        val drawable: Drawable,
        val tint: Boolean,
        val applyAlpha: Boolean
    ) : Shape2 {

        /**
         * Height-to-width ratio, e.g. 40 high by 20 wide gives 2.0; it is 1 when both intrinsic
         * sizes are -1 (none) and 0 when only one is.
         */
        val aspectRatio = when {
            drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1 -> 1F
            drawable.intrinsicHeight != -1 && drawable.intrinsicWidth != -1 -> drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
            else -> 0F
        }

    }

}
