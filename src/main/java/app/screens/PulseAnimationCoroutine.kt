package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

// Briefly raises the value to 0.6 and then brings it back to 0.
suspend fun pulseAnimationCoroutine(alpha: Animatable<Float, AnimationVector1D>) {
    // The rise starts from whatever the current value is; the whole pulse lasts 70ms, 40 up and 30
    // down.
    alpha.animateTo(targetValue = .6f, animationSpec = tween(durationMillis = 40, easing = LinearEasing))
    alpha.animateTo(targetValue = 0f, animationSpec = tween(durationMillis = 30, easing = LinearEasing))
}
