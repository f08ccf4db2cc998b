/*
 * Moves a graphics layer by adding a live drag offset to an animated offset on each axis. Either
 * part can change without resetting the other.
 */
package app.grid

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope

class OffsetLayer(
    private val dragOffsetX: MutableState<Float>,
    private val animatedX: Animatable<Float, AnimationVector1D>,
    private val dragOffsetY: MutableState<Float>,
    private val animatedY: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // A drag of 30 on top of an animation at 20 moves the layer 50 pixels along X.
        layer.translationX = dragOffsetX.value + animatedX.value
        layer.translationY = dragOffsetY.value + animatedY.value
    }
}
