/*
 * Composable photo picker built on gridScreen, which it gives an image filter keyed to the grid
 * id, menu string ids and a click handler. Clicking an album opens a nested picker route for that
 * album. Clicking a photo puts the photo's id into the grids manager's search query and pops every
 * photo_select_graph entry off the back stack. The menu shown with no selection lists show-hidden
 * and list entries, with trash added when the trash setting is on.
 */
package app.screens

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.grid.GridNavigation
import app.grid.gridScreen
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import sus.test.myapp.R

@Composable
fun PhotoSelectScreen(
    stableNavController: GridNavigation,
    rowsAmount: MutableState<Int>,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    gridId: String = gridsManager.defaultGridId,
    theme: ThemesFactory,
    settingsDataModel: SettingsDataModel,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    sharedPref: SharedPreferences,
    title: String = ""
) {
    remember { mutableStateOf(false) }
    val context = LocalContext.current
    val showDeletedItemsMenu = remember { mutableStateOf(false) }
    val additionalMenuItemsIds = listOfNotNull(R.string.dropdown_show_hidden_text, R.string.dropdown_list_text)
        .run {
            // settingsData must hold a "trash" map, or the !! or the cast throws; a missing
            // "value", or any text other than "true" in any letter case, leaves trash off.
            val trashEnabled = (settingsDataModel.settingsData["trash"]!! as Map<String, String>)["value"]?.toBoolean() ?: false
            // the trash entry goes in front of the other menu items
            if (trashEnabled) listOf(R.string.dropdown_trash_text) + this else this
        }
    // Both the one-selected and the many-selected menus offer only delete.
    val additionalMenuButtonItemsIds = listOfNotNull(R.string.dropdown_delete_text)
    val additionalMenuSingularDeletedItemsIds = listOfNotNull(R.string.dropdown_delete_text)
    val currentTextInput = remember { mutableStateOf("") }
    // Keyed on gridId, so the filter handed to gridScreen is rebuilt when the screen shows another
    // grid. Deleted images never pass, and hidden ones pass only while gl.loading is true.
    val showTrash = remember(gridId) { { image: ImageParameters, gl: GridsManager ->
        var res = (
                image.characteristics["isDeleted"] != "true" &&
                    (image.characteristics["isHidden"] != "true" || gl.loading))
        // Outside an album grid, && binds tighter than ||: non-album images pass, and album images
        // pass only when they are flagged under the root album path and are absent from
        // gl.gridHistory.
        res = res && when {
                    // An id like "album__Holiday" yields "Holiday", and only images marked "true"
                    // under that album path pass.
                    gridId.startsWith(AlbumKeys.albumKeyMapper("")) -> (gridId.split("__")[1].let { image.characteristics[AlbumKeys.albumPathMapper(it)] == "true" })
                    else -> image.characteristics["isAlbum"] != "true" || image.characteristics["${AlbumKeys.albumPathMapper("rootAlbum")}"] == "true" && image.id !in gl.gridHistory
                }
        res
    } }

    // headerText casts the local context to Activity, so the screen must be composed within an
    // Activity.
    gridScreen(
        navController = stableNavController,
        gridsManager = gridsManager,
        neuralProcessManager = neuralManager,
        gridId = gridId,
        rowsAmount = rowsAmount,
        theme = theme,
        imagesFilter = showTrash,
        showDropdown = showDeletedItemsMenu,
        headerType = "back_button_middle_text_additional_buttons",
        headerText = { (context as Activity).getString(R.string.select_photo_header_title) },
        noSelectionMenu = additionalMenuItemsIds,
        oneSelectedMenu = additionalMenuButtonItemsIds,
        manySelectedMenu = additionalMenuSingularDeletedItemsIds,
        sharedPref = sharedPref,
        selectedAlbum = currentTextInput,
        onElementClick = remember(stableNavController) { { params: ImageParameters ->
            when (params.characteristics["isAlbum"] == "true") {
                // An album must have albumName set, or the !! throws; the new route carries that
                // album's key.
                true -> { stableNavController.onSelect("photoSelect/${AlbumKeys.albumKeyMapper(params.characteristics["albumName"]!!)}"); true }
                // A photo is the pick: its id goes to the search query, which the feature that
                // opened the picker waits for, and every picker screen is left.
                else -> {
                    gridsManager.setSearchQuery(params.id)
                    // onToggle is repeated while any back stack entry still has the graph route,
                    // so nested album pickers are left as well.
                    while (stableNavController.backStack().any { it.destination.route == "photo_select_graph" }) {
                        stableNavController.onToggle("photo_select_graph", true)
                    }
                    true
                }
            }
        } },
        settingsDataModel = settingsDataModel,
        globalSuperBlockedLambda = globalSuperBlockedLambda
    )
}
