/*
 * Sets the held delete-request flag to false whenever it is invoked.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState

class ResetFlagAction(
    private val deletePermanentlyRequest: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { deletePermanentlyRequest.value = false }
}
