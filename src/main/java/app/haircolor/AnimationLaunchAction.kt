/*
 * Builds a callback that, each time it is invoked, launches a new coroutine in the given scope
 * that runs StyleTransferLoadingCoroutine with the captured arguments.
 */
package app.haircolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun AnimationLaunchAction(
    scope: CoroutineScope,
    state: MutableState<Int>,
    animatable: Animatable<Float, AnimationVector1D>,
    value: Float,
    secondAnimatable: Animatable<Float, AnimationVector1D>,
    thirdAnimatable: Animatable<Float, AnimationVector1D>
): () -> Unit = { scope.launch { StyleTransferLoadingCoroutine(state, animatable, value, secondAnimatable, thirdAnimatable) } }
