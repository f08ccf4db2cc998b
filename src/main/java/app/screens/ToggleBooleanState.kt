/*
 * Flips the wrapped boolean state each time it is invoked.
 */
package app.screens

import androidx.compose.runtime.MutableState

class ToggleBooleanState(
    private val mutableState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mutableState.value = !mutableState.value
    }
}
