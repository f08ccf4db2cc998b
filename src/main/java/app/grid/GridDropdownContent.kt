/*
 * Builds a grid screen's header, dropdown menu and dialogs from state holders that the caller
 * passes in. invoke creates local flags and a saveable currentDirectory, and bundles them with the
 * caller's state into GridScreenWithDropdownGlobalParameters for the content lambda. It then
 * passes the same holder objects to getDropdownActions, DropdownCustomMenuWithSelection and the
 * dialogs, so all of them share state through these objects. Each header callback is either null
 * or an action object, chosen from the current selection and the locked-album flag. Which dialogs
 * are composed depends on whether exactly one item is selected and whether folder is
 * "album__trash".
 */
package app.grid

import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.provider.MediaStore
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.layoutId
import app.dropdown.DropdownCustomMenuWithSelection
import app.dropdown.albumNameFromBackStack
import app.dropdown.getDropdownActions
import app.gallery.grids.GridsManager
import app.gallery.ui.DeleteDialog
import app.gallery.ui.RemovePermanentlyDialog
import app.gallery.ui.RenameDialog
import app.gallery.ui.RestoreDialog
import app.gallery.ui.RenameAlbumDialog
import app.navigation.GridScreenWithDropdownGlobalParameters
import app.viewport.DropdownViewPort
import app.neural.NeuralProcessManager
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.screens.shortenName
import app.ui.AdditionalHeaderMenu
import app.ui.Header
import sus.test.myapp.R

class GridDropdownContent(
    private val searchQuery: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val showAlbums: MutableState<Boolean>,
    private val imageRepository: GridsManager,
    private val selectedItems: MutableState<Set<String>>,
    private val content: @Composable (GridScreenWithDropdownGlobalParameters) -> Unit,
    private val context: Context,
    private val aiMode: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val headerHeight: MutableState<Float>,
    private val showDropdown: MutableState<Boolean>,
    private val showRenameDialog: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val albumName: String,
    private val isSelectionMode: MutableState<Boolean>,
    private val isSingleAlbum: Boolean,
    private val folder: String,
    private val initialSelectedCount: () -> String,
    private val album: GridNavigation,
    private val aiSettings: NeuralProcessManager,
    private val prefs: SettingsDataModel,
    private val sharedPreferences: SharedPreferences,
    private val showMoveToAlbum: MutableState<(() -> Unit)?>,
    private val folderName: String,
    private val isLockedAlbum: MutableState<Boolean>,
    private val selectedAlbumHashes: List<Int>,
    private val selectedImageHashes: List<Int>,
    private val selectedVideoHashes: List<Int>,
    private val localSelectedItems: State<Float>,
    private val modifier: Modifier,
    private val isAlbum: Boolean,
    private val onDeleteRequest: () -> Unit,
    private val theme: ThemesFactory,
    private val dropdownConfig: PurchaseDatabase,
    private val onSelectAll: () -> Unit,
    private val spacingDp: Float,
    private val groupedConfigs: DropdownViewPort,
    private val showTrashOptions: MutableState<Boolean>,
    private val showAlbumsRecent: Boolean
) {

    // Runs on every recomposition, so the callbacks, subtitle and URIs are rebuilt from the
    // current selection each time.
    @Composable
    operator fun invoke() {
        // These flags are remembered but not saved. They are shared out by role: freeSpace goes to
        // DeleteDialog, totalSpace to the rename dialogs, usedSpace to RestoreDialog and
        // isWithoutLabels to RemovePermanentlyDialog.
        val freeSpace = remember { mutableStateOf(false) }
        val totalSpace = remember { mutableStateOf(false) }
        val usedSpace = remember { mutableStateOf(false) }
        val isWithoutLabels = remember { mutableStateOf(false) }
        val pathToFile = remember { mutableStateOf(false) }
        val sizeText = remember { mutableStateOf("-1") }
        val shuffle = remember { mutableStateOf(false) }
        val name = remember { mutableStateOf(false) }
        // rememberSaveable keeps the value across configuration changes. It holds an item id,
        // compared with grid ids at 117, and starts at "-1".
        val currentDirectory = rememberSaveable { mutableStateOf("-1") }
        // Computed once per composition from the album's back stack. A null result is passed on as
        // an empty string at 105.
        val albumNameWeIn = remember {
            val s = albumNameFromBackStack(album)
            Log.d("GridScreenWithDropdown", "albumWeInName: $s")
            s
        }
        // The remember keys are the holder objects, not their values, so the effect object is
        // rebuilt only when a holder instance changes. The LaunchedEffect below also restarts
        // whenever the query text changes.
        val searchEffect = remember(expanded, showAlbums, searchQuery, imageRepository, currentDirectory, selectedItems, albumNameWeIn) {
            MoveImagesToAlbum(expanded, showAlbums, searchQuery, imageRepository, currentDirectory, selectedItems, albumNameWeIn ?: "")
        }
        // Runs when the album picked on the album-select screen changes: the shown or selected
        // photos are copied or moved into it.
        LaunchedEffect(searchQuery.value, searchEffect) { searchEffect() }
        // The arguments are positional, so their order must match the parameter order of
        // GridScreenWithDropdownGlobalParameters.
        val globalParams = GridScreenWithDropdownGlobalParameters(
            showRenameDialog, currentDirectory, headerHeight, selectedItems, freeSpace, totalSpace, isWithoutLabels,
            usedSpace, aiMode, pathToFile, shuffle, name, expanded, showAlbums, isSelectionMode
        )
        // The content is emitted before the header and menu. Those two are tagged "header" and
        // "dropdown_menu" with layoutId for a ConstraintLayout parent.
        content(globalParams)
        // In a single album the header shows the current item's shortened name
        var currentSubtitle = if (isSingleAlbum) {
            // getGrid(folder) must not be null here. If no item's id matches currentDirectory, as
            // with the initial "-1", an empty name is shortened.
            shortenName(20, imageRepository.getGrid(folder)!!.firstOrNull { it.id == currentDirectory.value }?.pathToFile ?: "")
        } else {
            initialSelectedCount()
        }
        // Turns a grid index into a MediaStore external image URI by parsing the item's id as a
        // Long. The result is null for an index of -1 or out of range, and for a non-numeric id.
        val getUri = { index: Int -> imageRepository.getGrid(folder)!!.getOrNull(index)?.id?.toLongOrNull()?.let {
            ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), it) } }
        // Shareable URIs are only resolved for up to 20 selected items
        val uris = if (selectedItems.value.isNotEmpty() && selectedItems.value.size <= 20) {
            // Ids not found in the grid, or not numeric, are dropped. With three selected ids
            // where one is "abc", only two URIs result.
            selectedItems.value.map { id ->
                getUri(imageRepository.getGrid(folder)!!.indexOfFirst { it.id == id })
            }.filter { it != null }.map { it!! }
        } else {
            null
        }
        val isAllSelected = remember { mutableStateOf(false) }
        // This local hides the constructor's context, so getDropdownActions receives the
        // composition's context.
        val context = LocalContext.current
        val inEssentialsMode = remember { mutableStateOf(false) }
        val dropdownMenu = getDropdownActions(
            album, aiSettings, selectedItems, freeSpace, totalSpace, usedSpace, isWithoutLabels, isAllSelected,
            context, expanded, showAlbums, inEssentialsMode, currentDirectory, imageRepository, folder, uris,
            prefs, sharedPreferences, aiMode, showDropdown, showMoveToAlbum
        )
        // The subtitle is chosen in priority order: the AI prompt, then the selection count, then
        // the value from 116. With three items selected and AI mode off, it reads "3".
        if (aiMode.value) {
            currentSubtitle = stringResource(R.string.choose_ai_header_text)
        } else if (selectedItems.value.isNotEmpty()) {
            currentSubtitle = selectedItems.value.size.toString()
        }
        // back is read only through startsWith("back_button") at 190, so a folderName with that
        // prefix also shows the header.
        val back = if (aiMode.value) "back_button_middle_text_sus_indicator" else folderName
        // Search and delete are offered only when nothing is selected and the album is not locked.
        // Otherwise null is passed, which AdditionalHeaderMenu receives for that button.
        val onNavigateClick = if (selectedItems.value.isEmpty() && !isLockedAlbum.value) {
            remember(album, folder) { NavigateToSearch(album, folder) }
        } else {
            null
        }
        val onDeleteClick = if (selectedItems.value.isEmpty() && !isLockedAlbum.value) {
            remember(showDeleteDialog) { SetTrueAction(showDeleteDialog) }
        } else {
            null
        }
        // Move is the reverse case: it is available only while something is selected.
        val onMoveClick = if (selectedItems.value.isEmpty()) {
            null
        } else {
            remember(selectedItems, imageRepository, folder) { SelectedItemsUpdater(selectedItems, imageRepository, folder) }
        }
        // Sharing needs 1 to 20 selected items and at least one resolved URI. With 21 selected,
        // uris is null and no share action is passed.
        val onShareClick = if (selectedItems.value.isNotEmpty() && selectedItems.value.size <= 20 && uris != null && uris.isNotEmpty()) {
            ShareMenuAction(dropdownMenu)
        } else {
            null
        }
        // The more action is built when album hashes exist and nothing is selected, when image
        // hashes exist with exactly one item selected, or when video hashes exist with more than
        // one selected.
        val canMore = if ((selectedAlbumHashes.isNotEmpty() && selectedItems.value.isEmpty()) ||
            (selectedImageHashes.isNotEmpty() && selectedItems.value.size == 1) ||
            (selectedVideoHashes.isNotEmpty() && selectedItems.value.size > 1)
        ) {
            remember(showDropdown, showRenameDialog) { ToggleFlagAction(showDropdown, showRenameDialog) }
        } else {
            null
        }
        // The graphics layer is keyed on headerHeight and localSelectedItems. While showDropdown
        // is true, zIndex -100 puts the header behind its siblings. The caller's modifier is
        // appended last.
        val backgroundTransitionEffect = Modifier.layoutId("header")
        val offset = backgroundTransitionEffect
            .graphicsLayer(remember(headerHeight, localSelectedItems) { AlphaMultiplyLayer(headerHeight, localSelectedItems) })
            .zIndex(if (!showDropdown.value) 0F else -100F)
            .then(modifier)
        // The back action is null only outside an album when nothing is selected.
        val onAlbumClick = if (!isAlbum && selectedItems.value.isEmpty()) {
            null
        } else {
            remember(selectedItems, showDropdown, aiMode, showMenu, onDeleteRequest, album) {
                BackPressAction(selectedItems, showDropdown, aiMode, showMenu, onDeleteRequest, album)
            }
        }
        // Compares counts only: with 5 images in the grid, any 5 selected ids give true. A null
        // grid gives false.
        val isAllSelectedFiles = imageRepository.getGrid(folder)?.let { grid ->
            selectedItems.value.size == grid.filter { it.isImage }.size
        } ?: false
        // The header box is shifted down by spacingDp.
        Box(modifier = offset.offset(y = spacingDp.dp)) {
            // The header's buttons (search, sort, more, ready, share, select all) stand in a row at its end.
            if (onAlbumClick != null && (back.startsWith("back_button") || selectedItems.value.isNotEmpty())) {
                Header(text = currentSubtitle, theme = theme, headerType = "back_button_middle_text_additional_buttons", onBack = onAlbumClick)
            }
            AdditionalHeaderMenu(
                theme, Modifier.align(Alignment.TopEnd), onNavigateClick, onDeleteClick, canMore, onSelectAll, onShareClick, onMoveClick,
                isAllSelectedFiles
            )
        }
        val dropdownMenuModifier = Modifier.layoutId("dropdown_menu")
        DropdownCustomMenuWithSelection(
            showRenameDialog, theme, dropdownMenuModifier, groupedConfigs, album, aiSettings, selectedItems,
            freeSpace, totalSpace, usedSpace, isWithoutLabels, aiMode, showMenu, pathToFile, expanded, showAlbums,
            showTrashOptions, currentDirectory, prefs, selectedAlbumHashes, selectedImageHashes, selectedVideoHashes,
            imageRepository, folder, sharedPreferences, showMoveToAlbum
        )
        // DeleteDialog is composed in every case. Which rename dialog is composed depends on the
        // selection below.
        DeleteDialog(prefs, currentDirectory, freeSpace, theme, imageRepository, selectedItems, showAlbumsRecent)
        // The single selected id must exist in the grid, because first throws
        // NoSuchElementException when nothing matches.
        if (selectedItems.value.size == 1) {
            val singleSelectedId = selectedItems.value.first()
            val selectedItem = imageRepository.getGrid(folder)!!.first { it.id == singleSelectedId }
            // Album items are recognised by the string "true" under the "isAlbum" key. Such an
            // item must also carry an "albumName" entry.
            if (selectedItem.characteristics["isAlbum"] == "true") {
                val targetAlbumId = selectedItems.value.first()
                val targetAlbum = imageRepository.getGrid(folder)!!.first { it.id == targetAlbumId }
                val currentAlbumName = targetAlbum.characteristics["albumName"]!!
                // Album rename uses the stored album name rather than currentDirectory.
                RenameAlbumDialog(currentAlbumName, totalSpace, theme, imageRepository)
            } else {
                RenameDialog(currentDirectory, totalSpace, theme, folder, imageRepository)
            }
        } else {
            // With zero or several items selected, the plain rename dialog keyed on
            // currentDirectory is used.
            RenameDialog(currentDirectory, totalSpace, theme, folder, imageRepository)
        }
        // Restore and permanent-remove dialogs exist only inside the trash folder.
        if (folder == "album__trash") {
            RestoreDialog(currentDirectory, usedSpace, theme, imageRepository, selectedItems)
            RemovePermanentlyDialog(currentDirectory, isWithoutLabels, theme, imageRepository, selectedItems)
        }
    }
}
