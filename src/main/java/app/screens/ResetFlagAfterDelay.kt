/*
 * Waits 100 ms, then clears the flag; cancelling during the wait leaves it set.
 */
package app.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun resetFlagAfterDelay(resetState: MutableState<Boolean>) {
    delay(100)
    resetState.value = false
}
