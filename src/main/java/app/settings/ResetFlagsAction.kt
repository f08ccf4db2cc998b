/*
 * Closes the dialog and clears the busy flag together, as one click callback.
 */
package app.settings

import androidx.compose.runtime.MutableState

internal class ResetFlagsAction(private val dialogOpen: MutableState<Boolean>, private val busy: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { dialogOpen.value = false; busy.value = false }
}
