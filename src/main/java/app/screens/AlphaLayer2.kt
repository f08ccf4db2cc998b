/*
 * Sets a graphics layer's opacity from a shared float state, reading the state's current value
 * whenever the layer block runs.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayer2(
    val alphaState: MutableState<Float>,
) : (GraphicsLayerScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: GraphicsLayerScope) {
        p1.alpha = alphaState.value
    }

}
