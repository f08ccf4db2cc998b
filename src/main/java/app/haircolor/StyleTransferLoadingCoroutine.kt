/*
 * Runs three 1000 ms tweens at once in the receiver scope. The first animatable goes to -2 ×
 * startAlpha (0.5 gives -1), the second to 1 and the third to 1.4. The coroutine then waits for
 * all three to finish.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun CoroutineScope.StyleTransferLoadingCoroutine(
    loadingStep: MutableState<Int>,
    alphaAnimatableA: Animatable<Float, AnimationVector1D>,
    startAlpha: Float,
    alphaAnimatableB: Animatable<Float, AnimationVector1D>,
    alphaAnimatableC: Animatable<Float, AnimationVector1D>
) {
    val jobA: Job = launch {
        alphaAnimatableA.animateTo(
            -2 * startAlpha,
            animationSpec = tween(1000),
        )
    }
    val jobB = launch {
        alphaAnimatableB.animateTo(
            1f,
            animationSpec = tween(1000),
        )
    }
    val jobC = launch {
        alphaAnimatableC.animateTo(
            1.4f,
            animationSpec = tween(1000),
        )
    }

    // Set right after the launches, so observers see step 2 while the animations are still
    // running.
    loadingStep.value = 2
    jobA.join()
    jobB.join()
    jobC.join()
}
