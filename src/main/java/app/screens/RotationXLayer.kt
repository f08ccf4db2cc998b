/*
 * Tilts a graphics layer around its horizontal axis by the degrees held in a float state, read on
 * each layer update.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class RotationXLayer(
    val rotationState: State<Float>,
) : (GraphicsLayerScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: GraphicsLayerScope) = p1.run {
        rotationX = rotationState.value
    }

}
