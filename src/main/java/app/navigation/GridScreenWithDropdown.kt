package app.navigation

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import app.dropdown.DropdownCustomMenuWithSelection
import app.dropdown.albumNameFromBackStack
import app.gallery.grids.GridsManager
import app.gallery.ui.DeleteDialog
import app.gallery.ui.RemovePermanentlyDialog
import app.gallery.ui.RenameDialog
import app.gallery.ui.RestoreDialog
import app.grid.GridNavigation
import app.grid.MoveImagesToAlbum
import app.grid.NavigateToSearch
import app.neural.NeuralProcessManager
import app.screens.shortenName
import app.ui.AdditionalHeaderMenu
import app.ui.Header
import app.viewport.DropdownViewPort

/**
 * The states a screen shown by [GridScreenWithDropdown] shares with its header, dropdown menu and
 * dialogs: the shown and the selected elements, the requests the menu actions raise and the view
 * modes.
 */
class GridScreenWithDropdownGlobalParameters(
    val isDropdownVisible: MutableState<Boolean>,
    val imageId: MutableState<String>,
    val buttonsAlpha: MutableState<Float>,
    val selectedIds: MutableState<Set<String>>,
    val removeRequest: MutableState<Boolean>,
    val renameRequest: MutableState<Boolean>,
    val deletePermanentlyRequest: MutableState<Boolean>,
    val restoreRequest: MutableState<Boolean>,
    val editRequest: MutableState<Boolean>,
    val styleTransferInitiated: MutableState<Boolean>,
    val enhancementStarted: MutableState<Boolean>,
    val exposureStarted: MutableState<Boolean>,
    val copyRequest: MutableState<Boolean>,
    val moveRequest: MutableState<Boolean>,
    val zenMode: MutableState<Boolean>
)

/**
 * Shows [content] under a header ([headerType], moved by [distY], drawn while [showTopBar]) whose
 * menu button opens the dropdown of the element actions ([dropdownItems] with nothing selected,
 * [selectedDropdownItems] with one and [albumDropdownItems] with several), with the dialogs those
 * actions open. The shown element is [GridScreenWithDropdownGlobalParameters.imageId], "-1" until
 * the content sets it. Back runs [onClose] when given, else [onDismiss] and leaves the screen.
 */
@Composable
fun GridScreenWithDropdown(
    stableNavController: GridNavigation,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    distY: Dp,
    gridId: String,
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    showTopBar: MutableState<Boolean>,
    onClose: (() -> Unit)?,
    showSearchButton: Boolean,
    showBackButton: Boolean,
    showMenuButton: Boolean,
    headerType: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    dropdownItems: List<Int>,
    selectedDropdownItems: List<Int>,
    albumDropdownItems: List<Int>,
    selectedAlbum: MutableState<String>,
    dropdownExpanded: MutableState<Boolean>,
    isShowing: Boolean,
    sharedPref: SharedPreferences,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    content: @Composable (GridScreenWithDropdownGlobalParameters) -> Unit
) {
    val imageId = rememberSaveable { mutableStateOf("-1") }
    val params = remember {
        GridScreenWithDropdownGlobalParameters(
            dropdownExpanded, imageId, mutableStateOf(1f), mutableStateOf(setOf()), mutableStateOf(false),
            mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), mutableStateOf(false),
            mutableStateOf(false), mutableStateOf(false), mutableStateOf(false), mutableStateOf(false),
            mutableStateOf(false), mutableStateOf(false)
        )
    }
    val listView = remember { mutableStateOf(false) }
    val recolorHairRequest = remember { mutableStateOf(false) }
    val dropdownViewPort = remember { DropdownViewPort() }

    // The album picked on the album-select screen receives the shown or selected photos (copy) or
    // takes them (move).
    LaunchedEffect(selectedAlbum.value) {
        MoveImagesToAlbum(params.copyRequest, params.moveRequest, selectedAlbum, gridsManager, imageId,
            params.selectedIds, albumNameFromBackStack(stableNavController) ?: "")()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        content(params)

        if (showTopBar.value && params.selectedIds.value.isEmpty()) {
            val shown = gridsManager.getGrid(gridId)?.firstOrNull { it.id == imageId.value }
            Box(modifier = Modifier.offset(y = distY).zIndex(100f).then(modifier)) {
                if (showBackButton) {
                    Header(
                        text = shortenName(20, shown?.pathToFile ?: ""),
                        theme = theme,
                        headerType = headerType,
                        onBack = onClose ?: {
                            onDismiss()
                            stableNavController.onBack()
                        }
                    )
                }
                AdditionalHeaderMenu(
                    theme = theme,
                    modifier = Modifier.align(Alignment.TopEnd),
                    onSearch = if (showSearchButton) NavigateToSearch(stableNavController, gridId) else null,
                    onAdditional = if (showMenuButton) ({ dropdownExpanded.value = !dropdownExpanded.value }) else null
                )
            }
        }
        if (dropdownExpanded.value) {
            DropdownCustomMenuWithSelection(
                dropdownExpanded, theme, Modifier.align(Alignment.TopEnd).zIndex(101f), dropdownViewPort,
                stableNavController, neuralManager, params.selectedIds, params.removeRequest, params.renameRequest,
                params.restoreRequest, params.deletePermanentlyRequest, params.editRequest, recolorHairRequest,
                params.styleTransferInitiated, params.copyRequest, params.moveRequest, listView, imageId,
                settingsDataModel, dropdownItems, selectedDropdownItems, albumDropdownItems, gridsManager, gridId,
                sharedPref, globalSuperBlockedLambda
            )
        }
    }

    DeleteDialog(settingsDataModel, imageId, params.removeRequest, theme, gridsManager, params.selectedIds)
    RenameDialog(imageId, params.renameRequest, theme, gridId, gridsManager)
    RestoreDialog(imageId, params.restoreRequest, theme, gridsManager, params.selectedIds)
    RemovePermanentlyDialog(imageId, params.deletePermanentlyRequest, theme, gridsManager, params.selectedIds)
}
