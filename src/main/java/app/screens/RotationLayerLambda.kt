package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * This class is a lambda function used to update the rotationX property of a GraphicsLayerScope.
 * It takes a State object as a parameter, which provides the rotation value.
 *
 * @property rotation The State object providing the rotation value.
 */
class RotationLayerLambda(private val rotation: State<Float>) : (GraphicsLayerScope) -> Unit {
    /**
     * This function is called when the RotationLayerLambda is invoked. It sets the rotationX property of the GraphicsLayerScope to the current value of the rotation State object.
     *
     * @param graphicsLayer The GraphicsLayerScope to update.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Set the rotationX property to the rotation State object's current value. This applies the rotation to the GraphicsLayerScope.
        graphicsLayer.rotationX = rotation.value
    }
}
