/*
 * Springs the value either back to 0 or out to offset, depending on reset, and suspends until it
 * settles.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun sideRangeSliderAnimation(
    reset: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
    offset: Float
) {
    // Both branches use the same spring, so only the target differs. Reset takes priority over
    // offset: reset=true with offset=40 ends at 0.
    if (reset) {
        animatable.animateTo(targetValue = 0f,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f))
    } else {
        animatable.animateTo(targetValue = offset,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f))
    }
}
