/*
 * Sets a graphics layer's alpha to the product of two state values, so fadeProgress 0.5 with
 * baseAlpha 0.8 gives 0.4.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaMultiplyLayer(
    private val fadeProgress: MutableState<Float>,
    private val baseAlpha:State<Float>
) : (GraphicsLayerScope) -> Unit {
override fun invoke(scope: GraphicsLayerScope) {
    val fadeIn  = fadeProgress.value
    val fadeOut = baseAlpha.value
    scope.alpha = fadeIn * fadeOut
}
}
