/*
 * Sets a graphics layer's alpha to base alpha times ratio times value's share of value plus
 * offset, reading all states at each invoke.
 */
package app.haircolor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class AlphaRatioSimpleLambda(
    private val valueState: MutableState<Float>,
    private val offsetState: MutableState<Float>,
    private val alphaState: State<Float>,
    private val ratioState: State<Float>
) :
    Function1<GraphicsLayerScope, Unit> {

    override fun invoke(p1: GraphicsLayerScope) {
        // Example: alpha 1, ratio 0.5, value 1, offset 3 gives 1 × 0.5 × 0.25 = 0.125.
        p1.alpha = alphaState.value * (ratioState.value * valueState.value / (offsetState.value + valueState.value))
    }
}
