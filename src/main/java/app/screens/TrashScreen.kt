/*
 * Composable screen that shows the trash album through the shared grid screen, listing only images
 * marked deleted. It fixes the grid id, a back-button header with the trash title, and restore and
 * permanent-delete actions for one or many selected items. The app-wide managers, preferences,
 * theme, row count and global lambda state pass through unchanged. The picked-mode and album-name
 * states are kept across recompositions by remember.
 */
package app.screens

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.GridNavigation
import app.grid.gridScreen
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import sus.test.myapp.R

@Composable
fun TrashScreen(
    gridsManager: GridsManager, neuralManager: NeuralProcessManager,
    rowsAmount: MutableState<Int>, stableNavController: GridNavigation,
    settingsDataModel: SettingsDataModel,
    theme: ThemesFactory,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    sharedPref:SharedPreferences) {
    val context = LocalContext.current
    // Starts false; gridScreen receives it as showDropdown.
    val isPickedMode = remember{ mutableStateOf(false) }
    val currentAlbumName = remember { mutableStateOf("rootAlbum") }
    gridScreen(
        navController = stableNavController,
        gridsManager = gridsManager,
        neuralProcessManager = neuralManager,
        gridId = "album__trash",
        rowsAmount = rowsAmount,
        headerText = { (context as Activity).getString(R.string.trash_screen_header_title) },
        headerType = "back_button_middle_text_additional_buttons",
        noSelectionMenu = emptyList(),
        showBackButton = true,
        oneSelectedMenu = listOf(R.string.dropdown_restore_text, R.string.dropdown_delete_permanently_text),
        manySelectedMenu =  listOf(R.string.dropdown_restore_text, R.string.dropdown_delete_permanently_text),
        sharedPref = sharedPref,
        selectedAlbum = currentAlbumName,
        onElementClick = remember(stableNavController) {
            { clickedParameters: ImageParameters ->
                val characteristics = clickedParameters.characteristics
                // Album entries navigate to albums/ plus the albumName and return true; for
                // example, albumName Holiday gives the route albums/Holiday. Other elements return
                // false and trigger no navigation.
                if(characteristics["isAlbum"] == "true") {
                    stableNavController.onSelect("albums/" + characteristics["albumName"])
                    true
                } else {
                    false
                }
            }
        },
        imagesFilter = DeletedFilter,
        settingsDataModel = settingsDataModel,
        globalSuperBlockedLambda = globalSuperBlockedLambda,
        showDropdown = isPickedMode,
        theme = theme
    )
}
