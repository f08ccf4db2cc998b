/*
 * Draw-with-content callback that draws the node's own content, then strokes a top edge and a left
 * edge in the palette's primary colour, clipped to the node's bounds.
 */
package alert

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import app.navigation.ThemesFactory

internal class DividerDrawer(private val palette: ThemesFactory) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        val contentDrawScope = drawScope
        // Content is drawn before the lines so the edges paint over it.
        contentDrawScope.drawContent()
        val width = contentDrawScope.size.width
        val height = contentDrawScope.size.height
        // The clip trims the square caps and the half of each stroke that lies outside the bounds.
        contentDrawScope.clipRect(
            0.0f,
            0.0f,
            width,
            height,
            ClipOp.Intersect
        ) {
            // Top edge along y = 0 with stroke 0.5 * 8 = 4px; the stroke is centred on the edge,
            // so about 2px stays visible after clipping.
            contentDrawScope.drawLine(SolidColor(palette.primaryColor), Offset(contentDrawScope.size.width, 0.0f), Offset(0.0f, 0.0f), 0.5f * 8.0f, StrokeCap.Square)
            // Left edge uses half that width, 2px, leaving about 1px visible inside the clip.
            contentDrawScope.drawLine(SolidColor(palette.primaryColor), Offset(0.0f, 0.0f), Offset(0.0f, contentDrawScope.size.height), 0.5f * 8.0f / 2, StrokeCap.Square)
        }
    }
}
