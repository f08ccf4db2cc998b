/*
 * Springs the value back to 1.0, which reverses the 0.7 fade in selectableItemJobAFade.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun selectableItemJobBFade(animatable: Animatable<Float, AnimationVector1D>) {
    // The spring has damping below 1, so the value can overshoot slightly before it settles.
    animatable.animateTo(1.0f, spring(stiffness = 200f, dampingRatio = 0.75f))
}
