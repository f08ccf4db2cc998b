/*
 * Graphics layer block that tilts content around the X axis by the degrees currently held in
 * rotation.
 */
package app.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ItemRotationLayerLambda(
    private val rotation: State<Float>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationX =
            rotation.value
    }
}
