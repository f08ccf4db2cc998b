/*
 * Feeds animated state into a graphics layer on every call, multiplying the two alpha states and
 * copying the scale states as they are.
 */
package app.grid

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaScaleLayer(
    private val fade: State<Float>,
    private val alpha: State<Float>,
    private val scaleX: State<Float>,
    private val scaleY: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // With alpha at 0.8 and fade at 0.5 the layer draws at 0.4 opacity.
        layer.alpha = alpha.value * fade.value
        layer.scaleX = scaleX.value
        layer.scaleY = scaleY.value
    }
}
