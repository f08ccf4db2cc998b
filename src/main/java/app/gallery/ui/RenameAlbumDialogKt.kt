/*
 * Shows the album rename dialog, with a text input, whenever renameRequest is true. Confirming
 * hands the entered text to RenameAlbumConfirm. Cancelling or dismissing resets the flag through
 * ResetFlagAction, which closes the dialog.
 */
package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import alert.SusAlertDialog
import sus.test.myapp.R

@Composable
fun RenameAlbumDialog(
  albumName: String,
  renameRequest: MutableState<Boolean>,
  theme: ThemesFactory,
  gridsManager: GridsManager
) {
  // remember has no keys, so the input keeps the albumName from the first composition, along with
  // any user edits, even if albumName later changes.
  val sAlbumName = remember { mutableStateOf(albumName)}
  // While the flag is false nothing is composed, so showDialog can be passed as a constant true.
  if(renameRequest.value) {
    SusAlertDialog(
      theme = theme,
      showDialog = true,
      onConfirm = RenameAlbumConfirm(renameRequest,sAlbumName,gridsManager,albumName),
      onCancel = ResetFlagAction(renameRequest),
      onDismissRequest = ResetFlagAction(renameRequest),
      mainText = stringResource(R.string.rename_dialog_text),
      confirmText = stringResource(R.string.dialog_confirm_text),
      declineText = stringResource(R.string.dialog_decline_text),
      showInput = true,
      inputState = sAlbumName,
      confirmEnabled = true
    )
  }
}
