/*
 * Drops the value to 0 with a 50 ms tween that uses the default easing.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun selectableItemJobCHide(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0.0f, tween(50))
}
