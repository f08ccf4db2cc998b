/*
 * Shows a confirmation dialog for restoring images while restoreRequest is true. On confirm, it
 * merges the single imageId with any multi-selection, looks each id up in the default grid list,
 * queues a restore action on the grids manager and clears the selection. Cancel, dismiss and
 * confirm all set restoreRequest to false, which removes the dialog on the next recomposition.
 */
package app.gallery.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import alert.SusAlertDialog
import app.gallery.grids.GridsManager
import app.navigation.ThemesFactory
import app.grid.modifications.RestoreImagesCoroutine
import app.grid.modifications.EmptyRestoreImagesCoroutine
import sus.test.myapp.R

/**
 * Emits nothing while restoreRequest is false, so callers open the dialog by setting it to true.
 */
@Composable
fun RestoreDialog(
    imageId: State<String>,
    restoreRequest: MutableState<Boolean>,
    theme: ThemesFactory,
    gridsManager: GridsManager,
    selectedImages: MutableState<Set<String>> = mutableStateOf(emptySet()),
) {
    val grid = remember { mutableStateOf(gridsManager.defaultGridList) }
    if (restoreRequest.value) {
        // The plural text is used only when two or more images are selected. An empty or single
        // selection counts as one image, because imageId is added to the set on confirm.
        val message = if (selectedImages.value.size <= 1) {
            stringResource(R.string.restore_dialog_text)
        } else {
            stringResource(R.string.restore_several_dialog_text)
        }

        val displayText = stringResource(R.string.dialog_confirm_text)
        val cancelText = stringResource(id = R.string.dialog_decline_text)
        // On confirm, a set union with imageId means an id that is already selected is restored
        // only once. The action is queued under the name "restoreImages", and
        // EmptyRestoreImagesCoroutine is supplied as its onFail result.
        SusAlertDialog(
            showDialog = true,
            onCancel = {
                restoreRequest.value = false
            },
            onDismissRequest = {
                restoreRequest.value = false
            },
            onConfirm = {
                restoreRequest.value = false
                val ids = (selectedImages.value + imageId.value).map { id ->
                    gridsManager.defaultGridList.find(AlbumNameMatcher(id))
                }
                gridsManager.queueAction(
                    name = "restoreImages",
                    action = { RestoreImagesCoroutine(
                        gridsManager,
                        ids,
                        persist = true,
                    ) },
                    onFail = { EmptyRestoreImagesCoroutine() },
                )
                selectedImages.value = emptySet()
            },
            confirmText = displayText,
            declineText = cancelText,
            mainText = message,
            theme = theme,
            confirmEnabled = true,
        )
    }
}
