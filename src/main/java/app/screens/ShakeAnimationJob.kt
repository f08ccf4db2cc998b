/*
 * Suspends while the animatable tweens once to the negated peak and stays there; for example, a
 * peak of 8f ends at -8f after 1000 ms.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ShakeAnimationJob(
    shakeAnimation: Animatable<Float, AnimationVector1D>,
    peakValue: Float
) {
    shakeAnimation.animateTo(
        targetValue = -peakValue,
        animationSpec = tween(durationMillis = 1000)
    )
}
