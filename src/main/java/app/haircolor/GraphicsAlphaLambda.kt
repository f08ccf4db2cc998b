/*
 * Builds a graphics-layer block that copies the animatable's current value into the layer's alpha
 * each time the block runs.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsAlphaLambda(
    private val alphaAnimatable: Animatable<Float, AnimationVector1D>
) {
    operator fun invoke(): GraphicsLayerScope.() -> Unit =
        {
            alpha = alphaAnimatable.value
        }
}
