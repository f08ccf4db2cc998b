/*
 * Hides a dialog by writing false into its shared visibility state.
 */
package app.sorting.ui

import androidx.compose.runtime.MutableState

internal class DismissDialogAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
