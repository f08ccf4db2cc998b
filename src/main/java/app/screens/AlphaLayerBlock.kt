package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Класс блока для графического слоя (graphicsLayer { alpha = … }).
class AlphaLayerBlock(private val alphaState: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaState.value
    }
}
