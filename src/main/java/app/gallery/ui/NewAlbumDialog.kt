/*
 * Shows a dialog with a text input for naming a new album, but only while newAlbumRequest is true.
 * The typed name is kept in remembered state declared outside that condition. Cancel and outside
 * dismiss both use ResetDialogStateAction. Confirm uses CreateAlbumAction, which queues creation
 * under albumName as the parent.
 */
package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import alert.SusAlertDialog
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import sus.test.myapp.R

@Composable
fun NewAlbumDialog(
    newAlbumRequest: MutableState<Boolean>,
    theme: ThemesFactory,
    gridsManager: GridsManager,
    albumName: String,
) {
    // Remembered outside the visibility check, so the value is not recreated each time the dialog
    // opens.
    val albumNameState = remember { mutableStateOf("") }
    if (newAlbumRequest.value) {
        val message = stringResource(id = R.string.new_album_dialog_text)
        val dialogConfirmText = stringResource(id = R.string.dialog_confirm_text)
        val dialogDeclineText = stringResource(id = R.string.dialog_decline_text)
        val hasText = albumNameState.value.isNotEmpty()
        // A name is accepted only if it is non-empty and not already a key in
        // gridsManager.gridListeners. For example, typing a name that is already a key disables
        // confirm.
        val isValidInput = hasText &&
            !gridsManager.gridListeners.keys.contains(albumNameState.value)
        // Keyed remember reuses the same handler object across recompositions until one of its
        // keys changes.
        val dismissClick = remember(newAlbumRequest, albumNameState) {
            ResetDialogStateAction(newAlbumRequest, albumNameState)
        }
        val createAlbumAction = remember(newAlbumRequest, gridsManager, albumNameState, albumName) {
            CreateAlbumAction(newAlbumRequest, albumNameState, gridsManager, albumName)
        }
        // Confirm is enabled only for a valid name.
        SusAlertDialog(
            theme = theme,
            showDialog = true,
            mainText = message,
            confirmText = dialogConfirmText,
            declineText = dialogDeclineText,
            onCancel = dismissClick,
            onDismissRequest = dismissClick,
            onConfirm = createAlbumAction,
            showInput = true,
            inputState = albumNameState,
            confirmEnabled = isValidInput,
        )
    }
}
