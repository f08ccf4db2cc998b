/*
 * Resets the restore dialog state by closing the request and clearing the remembered image id.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState

class ResetDialogStateAction(
    private val restoreRequest: MutableState<Boolean>,
    private val imageId: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        restoreRequest.value = false
        imageId.value = ""
    }
}
