/*
 * Moves the value to 0.5 with a 50 ms tween, starting from whatever value it holds now.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun selectableItemJobDHalf(animatable: Animatable<Float, AnimationVector1D>) {
    // animate to 50%
    animatable.animateTo(0.5f, tween(50))
}
