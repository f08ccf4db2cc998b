/*
 * Shows an album grid for one album key by configuring the shared gridScreen composable and
 * composing a NewAlbumDialog after it. The key decides the grid key, the image filter, the header
 * and whether a back button shows. The grid's create-new callback opens the dialog through the
 * shared showNewAlbumDialog state.
 */
package app.screens

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.ui.NewAlbumDialog
import app.grid.GridNavigation
import app.grid.gridScreen
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import sus.test.myapp.R

/**
 * The default key "rootAlbum" gets the localized albums title as its header and no back button.
 */
@Composable
fun AlbumSelectScreen(
    stableNavController: GridNavigation,
    rowsAmount: MutableState<Int>,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    albumKey: String = ("rootAlbum"),
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    selectedAlbum: MutableState<String>,
    onAlbumSelected: ((String) -> Unit)? = null,
    sourcePath: String = "",
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    sharedPref: SharedPreferences
) {
    // Remembered across recompositions; it starts hidden and only onCreateNew sets it to true.
    val showNewAlbumDialog = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // Elements pass only if this key's album-path flag is "true", they aren't deleted, they aren't
    // hidden (hidden ones pass while the grid is loading), and their albumName isn't
    // artStylesAlbum or blockedAlbum.
    gridScreen(stableNavController, gridsManager, neuralManager,
        if (albumKey == "rootAlbum") {
            // Only the root key gets the suffix: a mapped key K becomes "K_without_blocked", while
            // nested albums use K unchanged.
            AlbumKeys.albumKeyMapper(albumKey) + "_without_blocked"
        } else {
            AlbumKeys.albumKeyMapper(albumKey)
        }, theme = theme,
        imagesFilter = { characteristics, gridsContainer ->
            characteristics.characteristics[AlbumKeys.albumPathMapper(albumKey)] == "true" &&
                    characteristics.characteristics["isDeleted"] != "true" &&
                    (characteristics.characteristics["isHidden"] != "true" || gridsContainer.loading) &&
                    characteristics.characteristics["albumName"] != "artStylesAlbum" &&
                    characteristics.characteristics["albumName"] != "blockedAlbum"
        },
        rowsAmount = rowsAmount,
        showDropdown = remember { mutableStateOf(false) },
        headerType = "back_button_middle_text_additional_buttons",
        sharedPref = sharedPref,
        headerText = {
            when (albumKey) {
                "rootAlbum" -> (context as Activity).getString(R.string.albums_screen_header_title)
                else ->  shortenName(13, albumKey)
            }
        },
        onCreateNew = {
            showNewAlbumDialog.value = true
        },
        // The trash entry, when enabled in settings, comes first in the menu
        noSelectionMenu = (if (((settingsDataModel.settingsData["trash"] as Map<*, *>)["value"]
                .toString()).toBoolean()
        ) {
            // The setting is parsed with toString().toBoolean(), so only a case-insensitive "true"
            // adds trash. For example, true gives trash, show hidden, list, while false or null
            // gives show hidden, list.
            listOf(R.string.dropdown_trash_text)
        } else {
            emptyList<Int>()
        }) + listOf(
            R.string.dropdown_show_hidden_text,
            R.string.dropdown_list_text
        ),
        oneSelectedMenu = listOf(
            R.string.dropdown_delete_text
        ),
        manySelectedMenu = listOf(
            R.string.dropdown_delete_text
        ),
        selectedAlbum = selectedAlbum,
        onAlbumSelected = onAlbumSelected,
        onElementClick = {
            return@gridScreen when (it.characteristics["isAlbum"]) {
                "true" -> {
                    // For example, albumName "Trips" with an empty sourcePath gives the route
                    // "albumSelect/Trips/".
                    stableNavController.onSelect("albumSelect/" + it.characteristics["albumName"]
                            + "/$sourcePath")
                    // Only album elements report the click as handled; all other elements return
                    // false.
                    true
                }

                else -> false
            }
        },
        showCreateNewButton = true,
        showBackButton = albumKey != "rootAlbum",
        settingsDataModel = settingsDataModel,
        globalSuperBlockedLambda = globalSuperBlockedLambda
    )
    // Receives albumKey as well as the shared visibility state.
    NewAlbumDialog(showNewAlbumDialog, theme, gridsManager, albumKey)
}
