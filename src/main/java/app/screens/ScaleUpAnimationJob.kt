/*
 * Suspends while the given animatable tweens to 1.4f over 1000 ms, a 40% enlargement when the
 * value is used as a scale factor.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun ScaleUpAnimationJob(scaleAnimation: Animatable<Float, AnimationVector1D>) {
    scaleAnimation.animateTo(
        targetValue = 1.4f,
        animationSpec = tween(durationMillis = 1000)
    )
}
