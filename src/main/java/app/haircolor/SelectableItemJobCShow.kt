/*
 * Raises the value to 1 with a 50 ms tween, which reverses selectableItemJobCHide.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun selectableItemJobCShow(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(1.0f, tween(50))
}
