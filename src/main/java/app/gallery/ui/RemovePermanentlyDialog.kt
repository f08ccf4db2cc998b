/*
 * Shows a dangerous-styled confirmation dialog while the request flag is true and, on confirm,
 * removes images through ImageIdCallback. Cancel, dismiss and confirm all clear the flag first
 * through one ResetFlagAction, so the dialog leaves on the next recomposition.
 */
package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import alert.SusAlertDialog
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import sus.test.myapp.R

@Composable
fun RemovePermanentlyDialog(
    imageId: State<String>,
    deletePermanentlyRequest: MutableState<Boolean>,
    theme: ThemesFactory,
    gridsManager: GridsManager,
    selectedIds: MutableState<Set<String>> = mutableStateOf(setOf())
) {
    val ctx = LocalContext.current
    if(deletePermanentlyRequest.value) {
        // Keyed on the state object, so the same action is reused across recompositions until a
        // different flag is passed.
        val resetFlagAction = remember(deletePermanentlyRequest){ResetFlagAction(deletePermanentlyRequest)}
        // Zero or one selected id gives the single-image text, and two or more give the plural
        // text.
        val warningText =
            if (selectedIds.value.size <= 1) R.string.delete_permamently_dialog_text
            else R.string.delete_permamently_several_dialog_text

        // showDialog is fixed to true because the enclosing check already decides visibility.
        SusAlertDialog(
            theme,
            showDialog = true,
            mainText = stringResource(warningText),
            confirmText = stringResource(R.string.dialog_confirm_text),
            declineText = stringResource(R.string.dialog_decline_text),
            onCancel = resetFlagAction,
            onDismissRequest = resetFlagAction,
            onConfirm = {
                resetFlagAction.invoke()
                // Delete every selected image, then clear the selection
                processSelection(selectedIds, imageId, ImageIdCallback(gridsManager, ctx))
                selectedIds.value = setOf()
            },
            isDangerous = true,
            confirmEnabled = true
        )
    }
}
