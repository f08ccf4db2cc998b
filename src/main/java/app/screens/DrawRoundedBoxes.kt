/*
 * Draws a filled rounded rectangle, a matching outline and a square-cornered horizontal bar, each
 * sized from two mutable width and height values and all in the theme's background colour. The
 * shapes are drawn in that order, so each later one paints over the earlier ones.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

class DrawRoundedBoxes(
    private val boxWidth: MutableState<Float>,
    private val boxHeight: MutableState<Float>,
    private val colorsScheme: ThemesFactory
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val primaryColor = colorsScheme.backgroundColor
        val width = boxWidth.value
        val height = boxHeight.value
        // With width 800 and height 400, the rectangle starts at (100, 50) and is 600 by 300. The
        // bar starts at (400, 180) and is 1600 by 40.
        val divisor = 8f
        // The corner radius and the stroke width are converted from dp using the draw scope's
        // density, so they keep the same physical size on any screen.
        val cornerRadius = drawScope.run { 10.dp.toPx() }
        
        // Draw a filled rounded rectangle
        drawScope.drawRoundRect(
            color = primaryColor,
            topLeft = androidx.compose.ui.geometry.Offset(width / divisor, height / divisor),
            size = androidx.compose.ui.geometry.Size(width / divisor * 6f, height * 3f / 4f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(cornerRadius, cornerRadius)
        )
        
        // Draw a stroked outline over the same rounded rectangle
        drawScope.drawRoundRect(
            color = colorsScheme.backgroundColor,
            topLeft = androidx.compose.ui.geometry.Offset(boxWidth.value / divisor, boxHeight.value / divisor),
            size = androidx.compose.ui.geometry.Size(boxWidth.value / divisor * 6f, boxHeight.value * 3f / 4f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(cornerRadius, cornerRadius),
            style = androidx.compose.ui.graphics.drawscope.Stroke(width = drawScope.run { 2.dp.toPx() })
        )
        
        // Draw a filled bar without rounded corners
        drawScope.drawRoundRect(
            color = colorsScheme.backgroundColor,
            topLeft = androidx.compose.ui.geometry.Offset(boxWidth.value / 2f, boxHeight.value * 9 / 20),
            size = androidx.compose.ui.geometry.Size(boxWidth.value * 2f, boxHeight.value / 10f)
        )
    }
}
