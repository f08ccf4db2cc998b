/*
 * A graphics-layer block that sets the layer's alpha from a Float state each time it runs,
 * matching AlphaLayerLambda.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class FadeLayerLambda(private val alphaState: State<Float>): (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.apply {
            alpha = alphaState.value
        }
    }
}
