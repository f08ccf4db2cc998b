/*
 * Springs the value down to 0.7 and suspends until the motion settles.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun selectableItemJobAFade(animatable: Animatable<Float, AnimationVector1D>) {
    // Starting this cancels any animation already running on the same animatable.
    animatable.animateTo(0.7f, spring(stiffness = 200f, dampingRatio = 0.75f))
}
