/*
 * Draw modifier that paints the content and then a line in the primary color along the top edge
 * and a thinner one along the left edge, as separators. It is called with a ContentDrawScope and
 * reads only its size and palette.primaryColor.
 */
package alert

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import app.navigation.ThemesFactory

class DividerDrawer2(
    val palette: ThemesFactory
) : (ContentDrawScope) -> Unit {

    override operator fun invoke(scope: ContentDrawScope) {

        // Draw the content first
        scope.drawContent()

        // Draw the dividers on top of the content
        val dividerWidth = 4f
        // Each stroke is centered on the edge, so clipping to the bounds keeps only its inner
        // half. The 4-wide top line shows 2 pixels and the 2-wide left line shows 1, and the
        // square caps that overhang the corners are cut off as well.
        scope.clipRect(
            left = 0f,
            top = 0f,
            right = scope.size.width,
            bottom = scope.size.height,
            clipOp = ClipOp.Intersect
        ) {
            // Draw the horizontal divider
            scope.drawLine(
                brush = SolidColor(palette.primaryColor),
                start = Offset(x = scope.size.width, y = 0f),
                end = Offset(x = 0f, y = 0f),
                strokeWidth = dividerWidth,
                cap = StrokeCap.Square
            )

            // Draw the vertical divider
            scope.drawLine(
                brush = SolidColor(palette.primaryColor),
                start = Offset(x = 0f, y = 0f),
                end = Offset(x = 0f, y = scope.size.height),
                strokeWidth = dividerWidth / 2,
                cap = StrokeCap.Square
            )
        }
    }
}
