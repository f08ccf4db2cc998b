/*
 * Draws a thin border on part of an alert button. The wrapped content is drawn first, then the
 * canvas is clipped to the content bounds and two lines in the theme's primary color are stroked:
 * one along the top edge and one down the right edge. The canvas is saved before the clip and
 * restored after, so the clip does not reach later drawing.
 */
package alert

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

class AlertBorderDrawer(val theme: ThemesFactory) : Function1<ContentDrawScope, Unit> {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        // Content is drawn before the lines so that the lines sit on top of it.
        contentDrawScope.drawContent()
        val w = contentDrawScope.run { size.width }
        val h = contentDrawScope.run { size.height }
        // Dp.value is the raw number 4, not converted to pixels, so the width stays 4 px on every
        // screen density. Each stroke is centred on its edge and the clip cuts off the outer half,
        // so the visible top line is 2 px and the visible right line is 1 px.
        val pathWidth = 4.dp.value
        val drawContext = contentDrawScope.drawContext
        val size = drawContext.size
        // This save pairs with the restore below and keeps the clip rectangle local to these two
        // lines.
        drawContext.canvas.save()
        drawContext.transform.clipRect(0.0f, 0.0f, w, h, ClipOp.Intersect)

        //// drawing top
        contentDrawScope.drawLine(
            brush = SolidColor(theme.primaryColor),
            start = Offset(0f, 0f),
            end = Offset(contentDrawScope.size.width, 0f),
            strokeWidth = pathWidth,
            cap = StrokeCap.Square
        )

        //// drawing right
        contentDrawScope.drawLine(
            brush = SolidColor(theme.primaryColor),
            start = Offset(contentDrawScope.size.width, 0f),
            end = Offset(
                contentDrawScope.size.width,
                contentDrawScope.size.height
            ),
            strokeWidth = pathWidth / 2,
            cap = StrokeCap.Square
        )
        drawContext.canvas.restore();
        drawContext.size = size;
    }
}
