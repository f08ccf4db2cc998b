package app.navigation

import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.gallery.grids.GridsManager
import app.grid.GridDropdownContent
import app.grid.GridNavigation
import app.grid.SelectedItemsUpdater
import app.neural.NeuralProcessManager
import app.ui.LayoutDefaults.TopBarHeight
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
 * Shows [content] under the header, dropdown and dialogs of [GridDropdownContent]: the
 * header (moved by [distY]) names the shown element, or counts the selected ones, and its menu
 * opens the element actions ([dropdownItems] with nothing selected, [selectedDropdownItems] with
 * one and [albumDropdownItems] with several); its Ready button selects all or none. Back clears the
 * selection, else runs [onClose] (or [onDismiss] without it) and leaves the screen.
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
    val selectedIds = remember { mutableStateOf(setOf<String>()) }
    // The menu stands at the header's end, under it.
    val constraints = remember { ConstraintSet { constrain(createRefFor("dropdown_menu")) { top.linkTo(parent.top, TopBarHeight); end.linkTo(parent.end) } } }
    ConstraintLayout(constraints, Modifier.fillMaxSize()) {
        // Its own states, in order: the copy and move requests, the edit and hair-recolour requests,
        // the buttons' alpha, the block dialog, the sort dialog, zen mode and the list view.
        GridDropdownContent(
            selectedAlbum, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, gridsManager, selectedIds, content,
            LocalContext.current, remember { mutableStateOf(false) }, remember { mutableStateOf(false) }, remember { mutableStateOf(1f) },
            remember { mutableStateOf(false) }, dropdownExpanded, remember { mutableStateOf(false) }, "",
            remember { mutableStateOf(false) }, true, gridId, { "" }, stableNavController, neuralManager, settingsDataModel,
            sharedPref, globalSuperBlockedLambda, headerType, remember { mutableStateOf(!showSearchButton) },
            dropdownItems, selectedDropdownItems, albumDropdownItems,
            remember { derivedStateOf { if (showTopBar.value) 1f else 0f } }, modifier, showBackButton, onClose ?: onDismiss, theme,
            purchaseDataBase, SelectedItemsUpdater(selectedIds, gridsManager, gridId), distY.value, remember { DropdownViewPort() },
            remember { mutableStateOf(false) }, false
        )()
    }
}
