/*
 * Invoking this flips the boolean held in the visibility state.
 */
package app.dropdown

import androidx.compose.runtime.MutableState

internal class ToggleVisibilityAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = !visibleState.value
    }
}
