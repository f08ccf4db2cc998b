/*
 * Draws an icon scaled to the sizes held in two states: a rounded rectangle, filled and outlined
 * in the theme background colour, with a horizontal bar across its middle. The states are read at
 * draw time, so each redraw uses their current values.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory

class IconDrawLambda(
    private val widthState: MutableState<Float>,
    private val heightState: MutableState<Float>,
    private val theme: ThemesFactory
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // With width 80 and height 80, the rectangle starts at (10, 10) and is 60 by 60. The bar
        // starts at (20, 36) and is 40 by 8, so it is centred, because 36 + 4 = 40.
        with(scope) {
            // Filled rounded rectangle
            scope.drawRoundRect(color = theme.backgroundColor, topLeft = Offset(widthState.value / 8f, heightState.value / 8f), size = Size(widthState.value / 8f * 6f, heightState.value * 3f / 4f), cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()))
            // Outline of the same rectangle
            scope.drawRoundRect(color = theme.backgroundColor, topLeft = Offset(widthState.value / 8f, heightState.value / 8f), size = Size(widthState.value / 8f * 6f, heightState.value * 3f / 4f), cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()), style = Stroke(width = 2.dp.toPx()))
            // Horizontal bar
            scope.drawRoundRect(color = theme.backgroundColor, topLeft = Offset(widthState.value / 4f, heightState.value * 9f / 20f), size = Size(widthState.value / 2f, heightState.value / 10f), cornerRadius = CornerRadius.Zero)
        }
    }
}
