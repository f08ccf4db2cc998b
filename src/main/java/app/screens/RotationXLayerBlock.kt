package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Graphics layer block that applies the rotation state as rotationX.
class RotationXLayerBlock(private val rotation: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        // The state is read inside the layer block, so changes update the layer without
        // recomposition.
        scope.rotationX = rotation.value
    }
}
