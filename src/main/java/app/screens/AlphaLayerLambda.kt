/*
 * A graphics-layer block that copies the current value of a Float state into the layer's alpha.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerLambda(private val alphaState: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.alpha = alphaState.value
    }
}
