/*
 * Moves the value to 0 with a 50 ms tween, the same motion as selectableItemJobCHide.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun selectableItemJobDHide(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0f, tween(50))
}
