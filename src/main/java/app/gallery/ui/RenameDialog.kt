/*
 * Shows a rename dialog for one image and writes the edited name to the DISPLAY_NAME column of its
 * MediaStore row. A launched effect loads the image's path from the grid and seeds the input with
 * its stem, and the help text previews the path with that stem swapped. On confirm, API 30 and
 * above first asks the user for write access and runs the update only on an OK result, while older
 * versions update at once. Both routes share one update step, which also modifies the grid
 * element.
 */
package app.gallery.ui

import alert.SusAlertDialog
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityOptionsCompat
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import app.grid.sorting.modifyElementAsync
import sus.test.myapp.R

@Composable
fun RenameDialog(
    imageId: State<String>,
    renameRequest: MutableState<Boolean>,
    theme: ThemesFactory,
    gridId: String,
    gridsManager: GridsManager
) {
    // Both lists are taken once on first composition and kept across recompositions.
    val elements = remember { mutableStateOf(gridsManager.defaultGridList) }
    val grid = remember { mutableStateOf(gridsManager.getGrid(gridId)) }

    val context = LocalContext.current

    // displayName holds the full stored path, and displayNameEditable holds the stem the user
    // edits in the dialog's input field.
    val displayNameEditable = remember { mutableStateOf("") }
    val displayName = remember { mutableStateOf<String?>("") }

    // Runs again whenever the image id changes. For example, /pics/cat.photo.jpg gives the stem
    // cat.photo, because only the last dot starts the extension; when no grid entry matches, the
    // field becomes empty.
    LaunchedEffect(imageId.value) {
        displayName.value = grid.value?.find { it.id == imageId.value }?.pathToFile

        displayNameEditable.value =
            displayName.value?.substringAfterLast("/")
                ?.substringBeforeLast(".") ?: ""
    }

    // Shared update step that returns the MediaStore row count, or null when no element matches
    // the stored path. imageId must parse as a Long row id, because toLong throws otherwise.
    val contentUriUpdate: () -> Int? = {
        val contentUri: Uri = ContentUris.withAppendedId(
            MediaStore.Images.Media.getContentUri("external"),
            imageId.value.toLong()
        )

        var updatedRows: Int? = elements.value.find(MatchesImageId(displayName))?.let {
            // Passes the matched element and the edited-name holder to the grid manager, then sets
            // displayName to that element's pathToFile.
            gridsManager.modifyElementAsync(it, ImagePathRenamer(displayNameEditable, it), false)
            displayName.value = it.pathToFile

            val values =
                ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayNameEditable.value)
                }
            // The update overload that takes an extras bundle exists from API 30, and older
            // versions use the where/selection-args form. Neither passes a filter, so the URI
            // alone selects the row.
            if (Build.VERSION.SDK_INT >= 30) {
                context.contentResolver.update(contentUri, values, null)
            } else {
                context.contentResolver.update(contentUri, values, null, null)
            }
        }

        updatedRows
    }

    val contract = ActivityResultContracts.StartIntentSenderForResult()
    // Receives the result of the system write-access request. The update runs only when the user
    // grants access, and a refusal changes nothing.
    val startForResult = rememberLauncherForActivityResult(contract) { result ->
        if (result.resultCode == Activity.RESULT_OK){
            contentUriUpdate()
        }
    }

    if (renameRequest.value) {
        val alertDialogTitle = stringResource(id = R.string.rename_dialog_text)

        // Preview of the new path, with the old stem replaced case-sensitively by the typed text:
        // /pics/cat.jpg with input dog shows /pics/dog.jpg.
        val renamedTitle =
            displayName.value?.replace(
                displayName.value?.substringAfterLast("/")?.substringBeforeLast(".") ?: "",
                displayNameEditable.value,
                false
            )

        val confirm = stringResource(id = R.string.dialog_confirm_text)
        val cancel = stringResource(id = R.string.dialog_decline_text)
        SusAlertDialog(
            theme = theme,
            showDialog = true,
            mainText = alertDialogTitle,
            helpText = renamedTitle,
            showInput = true,
            inputState = displayNameEditable,
            confirmText = confirm,
            declineText = cancel,
            confirmEnabled = true,
            onCancel = { renameRequest.value = false },
            onDismissRequest = { renameRequest.value = false },
            onConfirm = {
                renameRequest.value = false

                val image =
                    elements.value.find(MatchesImageName(displayName))
                if (image != null ) {
                    val contentUri =
                        ContentUris.withAppendedId(
                            MediaStore.Images.Media.getContentUri("external"),
                            imageId.value.toLong()
                        )

                    // From API 30 the user has to grant write access before the file is renamed
                    if (Build.VERSION.SDK_INT >= 30) {
                        // createWriteRequest returns a PendingIntent, and its intentSender is
                        // wrapped for the launcher, so the rename waits for that result.
                        val editPendingIntent =
                            MediaStore.createWriteRequest(
                                context.contentResolver,
                                listOf(contentUri)
                            )


                        val senderRequest: IntentSenderRequest = IntentSenderRequest.Builder(editPendingIntent.intentSender).build()

                        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeBasic()

                        startForResult.launch(senderRequest, options)
                    } else {
                        contentUriUpdate()
                    }

                }
            }
        )
    }
}
