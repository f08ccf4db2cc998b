/*
 * Adapts a boolean MutableState into a (Boolean) -> Unit callback that overwrites its value.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
