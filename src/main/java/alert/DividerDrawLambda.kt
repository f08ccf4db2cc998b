/*
 * A draw block that paints the node's content and then draws two border lines in the palette's
 * primary color with square caps. One runs along the top edge at stroke width 4, and the other
 * down the right edge at stroke width 2. The lines are drawn inside a clip to the node's width and
 * height, so stroke parts outside the bounds are cut off.
 */
package alert

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.navigation.ThemesFactory
import kotlin.jvm.internal.Lambda

class DividerDrawLambda(val palette: ThemesFactory) : Lambda<Unit>(1), Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        // The content is drawn first, so the border lines land on top of it.
        scope.drawContent()
        val width = scope.size.width
        val height = scope.size.height
        val intersect = ClipOp.Companion.Intersect
        val drawContext = scope.drawContext
        val size = drawContext.size
        // Clip to the content bounds while the border lines are drawn.
        drawContext.canvas.save()
        drawContext.transform.clipRect(0f, 0f, width, height, intersect)
        val color = SolidColor(palette.primaryColor)
        val square = StrokeCap.Companion.Square
        scope.drawLine(
            brush = color,
            start = Offset(0f, 0f),
            end = Offset(scope.size.width, 0f),
            strokeWidth = 4f,
            cap = square
        )
        val color1 = SolidColor(palette.primaryColor)
        val square1 = StrokeCap.Companion.Square
        scope.drawLine(
            brush = color1,
            start = Offset(scope.size.width, 0f),
            end = Offset(scope.size.width, scope.size.height),
            strokeWidth = 4f / 2,
            cap = square1
        )
        // This restore pairs with the earlier save; without it the clip would stay on the canvas
        // for drawing after this block.
        drawContext.canvas.restore()
        // This puts back the draw context size read before the clip and the lines.
        drawContext.size = size
    }
}
