package app.grid

import androidx.compose.runtime.MutableState

/**
 * When invoked, it sets the held Boolean state to true.
 */
class SetTrueAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = true

    }
}
