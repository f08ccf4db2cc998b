/*
 * Waits 1.5 seconds, then starts the shake, fade-in and scale-up animations on the supplied scope,
 * sets the stage to 1, and returns only after the last animation completes.
 */
package app.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private suspend fun NeuralLoadingSequence(
    coroutineScope: CoroutineScope,
    stage: MutableState<Int>,
    shakeAnimation: Animatable<Float, AnimationVector1D>,
    peakValue: Float,
    fadeAnimation: Animatable<Float, AnimationVector1D>,
    scaleAnimation: Animatable<Float, AnimationVector1D>
) {
    delay(timeMillis = 1500)
    // The three animations run in parallel in the given scope; wait for all of them
    val shakeJob = coroutineScope.launch { ShakeAnimationJob(shakeAnimation, peakValue) }
    val fadeJob = coroutineScope.launch { FadeInAnimationJob(fadeAnimation) }
    val scaleJob = coroutineScope.launch { ScaleUpAnimationJob(scaleAnimation) }

    // The stage changes as soon as the jobs are launched rather than after they finish, so
    // observers of the stage react while the animations are still playing.
    stage.value = 1
    shakeJob.join()
    fadeJob.join()
    scaleJob.join()
}
