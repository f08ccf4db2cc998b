package app.grid

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws a 1.5 px black line along the bottom edge of the draw area.
 */
internal object BottomLineDrawer : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Starts at x = -1 so the line reaches past the left edge. For a 100×40 area it runs from
        // (-1, 40) to (100, 40).
        drawScope.drawLine(
            color = Color.Black,
            start = Offset(-1F, drawScope.size.height),
            end = Offset(drawScope.size.width, drawScope.size.height),
            strokeWidth = 1.5F,
        )
    }
}
