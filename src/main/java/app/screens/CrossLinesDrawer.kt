/*
 * Draws two 2dp vertical lines that split an area into three equal columns, in the theme's
 * background colour. Width and height are read from MutableState values while drawing, so a change
 * to either state redraws the lines. SizeCaptureCallback writes such a pair of states.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.navigation.ThemesFactory
import kotlin.jvm.internal.Lambda

class CrossLinesDrawer(
    val widthState: MutableState<Int>,
    val heightState: MutableState<Int>,
    val lineStyle: ThemesFactory
) : Lambda<Unit>(1), (DrawScope) -> Unit {
    /**
     * Sizes are Int pixels and become Float before the division, so the fraction is kept. A width
     * of 300 gives lines at x 100 and 200, and a width of 100 gives 33.33 and 66.67. A height of 0
     * draws zero-length lines.
     */
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Vertical line at one third of the width
            drawLine(
                brush = SolidColor(lineStyle.backgroundColor),
                start = Offset(widthState.value.toFloat() / 3, 0f),
                end = Offset(widthState.value.toFloat() / 3, heightState.value.toFloat()),
                strokeWidth = 2.dp.toPx()
            )

            // Vertical line at two thirds of the width
            drawLine(
                brush = SolidColor(lineStyle.backgroundColor),
                start = Offset(widthState.value.toFloat() / 3 * 2, 0f),
                end = Offset(widthState.value.toFloat() / 3 * 2, heightState.value.toFloat()),
                strokeWidth = 2.dp.toPx()
            )
        }
    }
}
