/*
 * Suspends for 1.5 seconds, then runs three one-second tweens at once, each in its own coroutine
 * on the supplied scope. It returns only when all three have finished, about 2.5 seconds after the
 * call.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingAnimationCoroutine(
    private val scope: CoroutineScope,
    private val state: MutableState<Int>,
    private val pulseAnimatable: Animatable<Float, AnimationVector1D>,
    private val pulseAmount: Float,
    private val fadeInAnimatable: Animatable<Float, AnimationVector1D>,
    private val scaleAnimatable: Animatable<Float, AnimationVector1D>
) {
    suspend operator fun invoke() {
        // Wait before the animations start
        delay(1500)
        // Start the animation
        val pulseJob = scope.launch {
            pulseAnimatable.animateTo(
                targetValue = -pulseAmount,
                animationSpec = tween(durationMillis = 1000)
            )
        }
        // Fade in
        val fadeJob = scope.launch {
            fadeInAnimatable.animateTo(
                /* targetValue = */ 1f,
                /* animationSpec = */ tween(durationMillis = 1000)
            )
        }
        // Scale up
        val scaleJob = scope.launch {
            scaleAnimatable.animateTo(
                /* targetValue = */ 1.4f,
                /* animationSpec = */ tween(durationMillis = 1000)
            )
        }

        // Switch to the next loading state
        state.value = 1

        // Wait for all animations to complete
        pulseJob.join()
        fadeJob.join()
        scaleJob.join()
    }
}
