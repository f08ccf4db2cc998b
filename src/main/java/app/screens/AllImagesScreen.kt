/*
 * Builds the all-images grid screen by assembling dropdown menu lists and a visibility filter,
 * then handing them with the shared state to gridScreen under the "all_images" key. A local
 * boolean state links the grid to NewPhotoDialog: the showNewPhotoDialog lambda passed into
 * gridScreen sets it to true, and NewPhotoDialog, composed after the grid, reads that same state.
 */
package app.screens

import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.ui.NewPhotoDialog
import app.grid.GridNavigation
import app.grid.gridScreen
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import sus.test.myapp.R

@Composable
fun AllImagesScreen(
    stableNavController: GridNavigation,
    rowsAmount: MutableState<Int>,
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    sharedPref: SharedPreferences,
    selectedAlbum: MutableState<String>,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>
) {
    val updateNewPhotoDialogCondition = remember { mutableStateOf(false) }
    val updateDropdownMenuIsOpen = remember { mutableStateOf(false) }

    val trashMenuItem = listOf(
        R.string.dropdown_show_hidden_text, R.string.dropdown_list_text
    )

    // The trash entry is included only when the "trash" setting's "value" parses as true; a
    // missing "value" counts as false, but the !! throws if the "trash" key itself is absent.
    val dropdownMenuTrash =
        if (settingsDataModel.settingsData["trash"]!!["value"].toBoolean()) listOf(
            R.string.dropdown_trash_text
        ) else listOf()

    // Example: with trash enabled the menu is [trash, show hidden, list]; otherwise it is [show
    // hidden, list].
    val dropdownMenuItems = listOf<Int>() + (dropdownMenuTrash + trashMenuItem)

    // Both media-item menus hold the same five entries; they differ only in where pin sits, last
    // here and third in the second list.
    val mediaItemsDropdownMenuItem1 = listOf(
        R.string.dropdown_copy_to_album_text,
        R.string.dropdown_hide_text,
        R.string.dropdown_block_text,
        R.string.dropdown_delete_text,
        R.string.dropdown_pin_text
    )

    val mediaItemsDropdownMenuItem2 = listOf(
        R.string.dropdown_copy_to_album_text,
        R.string.dropdown_hide_text,
        R.string.dropdown_pin_text,
        R.string.dropdown_block_text,
        R.string.dropdown_delete_text
    )

    // An element passes only if it is not deleted, not an album, not blocked and not flagged under
    // the art-styles album key. A hidden element passes only while gridsManager.loading is true. A
    // flag counts as set only when its value is exactly the string "true".
    val filterLambda: (ImageParameters, GridsManager) -> Boolean =
        { gridElementParameters, gridsContainer ->
            val criteria = gridElementParameters.characteristics
            (criteria["isDeleted"] != "true") && (criteria["isAlbum"] != "true") && (criteria["isHidden"] != "true" || gridsContainer.loading) && (criteria["isBlocked"] != "true") && (criteria[AlbumKeys.albumPathMapper(
                "artStylesAlbum"
            )] != "true")
        }
    // Keyed on the state object, so the same lambda instance is kept across recompositions.
    val showNewPhotoDialog: () -> Unit = remember(updateNewPhotoDialogCondition) {
        {
            updateNewPhotoDialogCondition.value = true
        }
    }
    // Arguments are positional, so their order must match gridScreen's parameter list; the nulls
    // and booleans fill slots whose meaning is defined there.
    gridScreen(
        stableNavController,
        gridsManager,
        neuralManager,
        "all_images",
        0f,
        rowsAmount,
        theme,
        filterLambda,
        updateDropdownMenuIsOpen,
        null,
        "logo_additional_buttons",
        true,
        false,
        null,
        null,
        null,
        true,
        false,
        showNewPhotoDialog,
        dropdownMenuItems,
        mediaItemsDropdownMenuItem1,
        mediaItemsDropdownMenuItem2,
        sharedPref,
        selectedAlbum,
        null,
        null,
        false,
        false,
        null,
        null,
        settingsDataModel,
        globalSuperBlockedLambda
    )

    NewPhotoDialog(stableNavController, theme, updateNewPhotoDialogCondition)
}
