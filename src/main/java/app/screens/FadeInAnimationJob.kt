/*
 * Suspends the caller while the given animatable tweens to 1f over 1000 ms, returning once the
 * animation finishes.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun FadeInAnimationJob(fadeAnimation: Animatable<Float, AnimationVector1D>) {
    fadeAnimation.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 1000)
    )
}
