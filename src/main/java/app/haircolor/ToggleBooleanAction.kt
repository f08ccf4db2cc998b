/*
 * Action that flips the held boolean state each time it is invoked.
 */
package app.haircolor

import androidx.compose.runtime.MutableState

class ToggleBooleanAction(
    val toggleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        toggleState.value = !toggleState.value
    }
}
