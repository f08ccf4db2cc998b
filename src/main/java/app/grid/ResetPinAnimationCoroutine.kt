/*
 * Waits 10 milliseconds, then resets both offsets to zero, writing X before Y.
 */
package app.grid

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ResetPinAnimationCoroutine(
    offsetX: MutableState<Float>,
    offsetY: MutableState<Float>,
) {
    delay(10L)
    offsetX.value = 0F
    offsetY.value = 0F
}
