/*
 * A graphics-layer block that sets the layer's alpha from the visible state when isVisible is
 * true, and from the hidden state otherwise.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class AlphaLayerBlock2(
    val isVisible: Boolean,
    val visibleAlpha: State<Float>,
    val hiddenAlpha: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = if (isVisible) visibleAlpha.value else hiddenAlpha.value
    }
}
