/*
 * Graphics-layer block that copies the animatable's current value into the layer's alpha each time
 * the layer is drawn or updated.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

class AlphaLayerBlock(
    val alphaAnimatable: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alphaAnimatable.value
    }
}
