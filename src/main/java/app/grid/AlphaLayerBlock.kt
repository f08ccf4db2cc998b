/*
 * Applies the alpha state's current value to the layer on each call, so every run uses the latest
 * alpha.
 */
package app.grid

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class AlphaLayerBlock(
    private val alphaState: State<Float>,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = alphaState.value
    }
}
