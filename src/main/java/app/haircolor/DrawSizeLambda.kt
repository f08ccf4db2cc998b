/*
 * Captures the canvas size on draw, storing raw pixels, the pixel size of one dp, and 80% of each
 * dimension in dp into shared states, only while measured is false.
 */
package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class DrawSizeLambda(
    val measured: MutableState<Boolean>,
    val scaledWidth: MutableState<Float>,
    val scaledHeight: MutableState<Float>,
    val unitPx: MutableState<Float>,
    val heightPx: MutableState<Float>,
    val widthPx: MutableState<Float>
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        if (!measured.value) {
            // Example: 1080 px at 2.75 px per dp gives 1080 / 2.75 × 0.8 ≈ 314.2 dp.
            scaledWidth.value = (drawScope.size.width / with(drawScope) { Dp(1f).toPx() } * 0.8f)
            scaledHeight.value = (drawScope.size.height / with(drawScope) { Dp(1f).toPx() } * 0.8f)
            unitPx.value = with(drawScope) { Dp(1f).toPx() }
            heightPx.value = drawScope.size.height
            widthPx.value = drawScope.size.width
        }
    }
}
