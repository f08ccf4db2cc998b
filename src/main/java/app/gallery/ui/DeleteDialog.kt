/*
 * When removeRequest turns true, removes one image or the current selection, either after a dialog
 * if the settings ask for one or straight away. Both paths reset the request and empty the
 * selection. processSelection decides which ids go to the chosen removal action.
 */
package app.gallery.ui

import alert.SusAlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.gallery.grids.GridsManager
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import sus.test.myapp.R

@Composable
fun DeleteDialog(
  settingsDataModel: SettingsDataModel,

  imageId: State<String>,

  removeRequest: MutableState<Boolean>,

  theme: ThemesFactory,

  gridsManager: GridsManager,

  selectedIds: MutableState<Set<String>> = mutableStateOf(emptySet()),

  hideMoveToTrashOption: Boolean = false
) {
  // Images are deleted for good when the trash option is hidden or the trash is turned off in the settings
  val deletePermanently = hideMoveToTrashOption || !java.lang.Boolean.parseBoolean((settingsDataModel.settingsData["trash"] as Map<*,*>)["value"] as String?)
  // The list is read once and kept across recompositions, so the trash path searches the list
  // captured at first composition.
  val defaultGridList = remember { gridsManager.defaultGridList }
  val context = LocalContext.current
  val removeAction = if (deletePermanently) {
    { processSelection(selectedIds, imageId, RemoveImageAction(gridsManager, context)) }
  } else {
    { processSelection(selectedIds, imageId, RemoveImagesAction(defaultGridList, gridsManager)) }
  }
  if (removeRequest.value) {
    // parseBoolean gives false for a missing value or for any text other than "true" in any letter
    // case, so a missing setting means no dialog.
    val askBeforeMovingToTrash = java.lang.Boolean.parseBoolean((settingsDataModel.settingsData["ask_before_moving_to_trash"] as Map<*,*>)["value"] as String?)
    if (askBeforeMovingToTrash) {
      // The singular text also covers an empty selection, because the single imageId is removed in
      // that case.
      val dialogText = if (selectedIds.value.size <= 1) {
        stringResource(if (deletePermanently) R.string.delete_permamently_dialog_text else R.string.remove_dialog_text)
      } else {
        stringResource(if (deletePermanently) R.string.delete_permamently_several_dialog_text else R.string.remove_several_dialog_text)
      }
      SusAlertDialog(
        theme,
        showDialog = true,
        onCancel = { removeRequest.value = false },
        onDismissRequest = { removeRequest.value = false },
        onConfirm = {
          removeRequest.value = false
          removeAction()
          selectedIds.value = emptySet()
        },
        mainText = dialogText,
        confirmText = stringResource(R.string.dialog_confirm_text),
        declineText = stringResource(R.string.dialog_decline_text),
        confirmEnabled = true
      )
    } else {
      // The request is cleared first so that the next recomposition does not run the removal again
      // for the same request.
      removeRequest.value = false
      removeAction()
      selectedIds.value = emptySet()
    }
  }
}

/**
 * Runs action on each selected id and then empties the selection, or runs it on imageId alone when
 * nothing is selected. For example, a selection {a, b} gives action(a) and then action(b).
 */
fun processSelection(selectedIds: MutableState<Set<String>>, imageId: State<String>, action: (String) -> Unit) {
  if (selectedIds.value.isNotEmpty()) {
    for (id in selectedIds.value) {
      action(id)
    }
    selectedIds.value = emptySet()
  } else {
    action.invoke(imageId.value)
  }
}
