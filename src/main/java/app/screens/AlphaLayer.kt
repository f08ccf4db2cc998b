/*
 * Graphics-layer block that copies the current value of alphaState into the layer's alpha each
 * time it runs.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayer(private val alphaState: State<Float>) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        val scope = (p1 as GraphicsLayerScope)
        scope.alpha = alphaState.value
    }

}
