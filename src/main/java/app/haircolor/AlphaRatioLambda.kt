/*
 * Sets a graphics layer's alpha from a value/offset fraction, reshaped by a ratio and scaled by a
 * base alpha.
 */
package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class AlphaRatioLambda(
    private val valueState: MutableState<Float>,
    private val offsetState: MutableState<Float>,
    private val alphaState: State<Float>,
    private val ratioState: State<Float>
) : Function1<GraphicsLayerScope, Unit> {

    override fun invoke(p1: GraphicsLayerScope) {
        // Example: ratio 0.5, value 1, offset 1 give 0.25, then 0.25/(0.5+0.25) ≈ 0.333, times the
        // alpha state.
        p1.alpha = (ratioState.value * valueState.value / (valueState.value + offsetState.value))
            .let { it / ( 1 - ratioState.value + it ) } * alphaState.value
    }
}
