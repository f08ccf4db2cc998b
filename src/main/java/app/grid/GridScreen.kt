package app.grid

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import alert.SusAlertDialog
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dropdown.DropdownCustomMenuWithSelection
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.grids.SortingOptionNames
import app.gallery.grids.SortingParams
import app.gallery.ui.DeleteDialog
import app.gallery.ui.RemovePermanentlyDialog
import app.gallery.ui.RenameAlbumDialog
import app.gallery.ui.RenameDialog
import app.gallery.ui.RestoreDialog
import app.grid.sorting.setSortingParams
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.sorting.ui.SortingDialog
import app.theme.PoppinsFont
import kotlin.jvm.internal.Ref
import app.ui.AdditionalHeaderMenu
import app.viewport.DropdownViewPort
import sus.test.myapp.R

/**
 * The screen of one grid: a header with the back button or logo, the title and the header buttons
 * (search, sort, share, select all, menu), the photo grid or list, the dropdown menu and the
 * dialogs its actions open. [gridId] names the grid in [gridsManager]; [imagesFilter] decides which
 * elements it holds. The three menu lists are the dropdown's options with nothing, one and several
 * elements selected. [onElementClick] handles a tap first (albums open their grid) and returns true
 * when it did. [onCreateNew] is the action of the "+" button, shown when [showCreateNewButton].
 * [selectedAlbum] receives the album picked on the album-select screen for copy or move, and
 * [onAlbumSelected] confirms the album shown when this grid is that picker.
 */
@Composable
fun gridScreen(
    navController: GridNavigation,
    gridsManager: GridsManager,
    neuralProcessManager: NeuralProcessManager,
    gridId: String,
    topPadding: Float = 0f,
    rowsAmount: MutableState<Int>,
    theme: ThemesFactory,
    imagesFilter: (ImageParameters, GridsManager) -> Boolean,
    showDropdown: MutableState<Boolean> = remember { mutableStateOf(false) },
    onAdditionalButtons: (() -> Unit)? = null,
    headerType: String = "back_button_middle_text_additional_buttons",
    showSearchButton: Boolean = false,
    showBackButton: Boolean = true,
    headerText: (() -> String)? = null,
    onHeaderClick: (() -> Unit)? = null,
    onAdditionalExtension: (() -> Unit)? = null,
    showCreateNewButton: Boolean = false,
    hideMoveToTrashOption: Boolean = false,
    onCreateNew: () -> Unit = {},
    noSelectionMenu: List<Int> = emptyList(),
    oneSelectedMenu: List<Int> = emptyList(),
    manySelectedMenu: List<Int> = emptyList(),
    sharedPref: SharedPreferences,
    selectedAlbum: MutableState<String> = remember { mutableStateOf("") },
    onAlbumSelected: ((String) -> Unit)? = null,
    onElementClick: ((ImageParameters) -> Boolean)? = null,
    startInListView: Boolean = false,
    startInSelection: Boolean = false,
    onTabClick: (() -> Unit)? = null,
    onFloatingButton: (() -> Unit)? = null,
    settingsDataModel: SettingsDataModel,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>
) {
    // The selection and the copy or move request outlast the album-select screen shown on top.
    val selectedIds = rememberSaveable { mutableStateOf(setOf<String>()) }
    val listView = remember { mutableStateOf(startInListView) }
    val imageId = remember { mutableStateOf("") }
    val removeRequest = remember { mutableStateOf(false) }
    val renameRequest = remember { mutableStateOf(false) }
    val restoreRequest = remember { mutableStateOf(false) }
    val deletePermanentlyRequest = remember { mutableStateOf(false) }
    val editRequest = remember { mutableStateOf(false) }
    val recolorHairRequest = remember { mutableStateOf(false) }
    val neuralInitiated = remember { mutableStateOf(false) }
    val copyRequest = rememberSaveable { mutableStateOf(false) }
    val moveRequest = rememberSaveable { mutableStateOf(false) }
    val sortingShown = remember { mutableStateOf(false) }
    val dropdownViewPort = remember { DropdownViewPort() }
    val gridState = rememberLazyGridState()
    val listState = rememberLazyListState()

    // At start, blocked photos are unblocked when no lock is set, then new photos are loaded.
    LaunchedEffect(true) {
        UnblockImagesCoroutine(sharedPref, settingsDataModel, gridsManager).run()
    }
    // The storage permission is asked for; photos are loaded again once it is granted.
    GridPermissionContent(gridsManager, 0)()
    // All-files access is asked for once; declining or answering is remembered.
    val context = LocalContext.current
    val sdCardRequestShown = remember {
        mutableStateOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            sharedPref.getString("is_sd_card_request_shown", "true") != "false")
    }
    SusAlertDialog(
        theme,
        showDialog = sdCardRequestShown.value,
        mainText = stringResource(R.string.permission_storage),
        confirmText = stringResource(R.string.permission_storage_confirm),
        declineText = stringResource(R.string.permission_storage_decline),
        onConfirm = StartManageStorageRequest(context,
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName)),
            DismissSdCardRequest(sharedPref, sdCardRequestShown)),
        onCancel = DismissSdCardRequest(sharedPref, sdCardRequestShown),
        onDismissRequest = DismissSdCardRequest(sharedPref, sdCardRequestShown),
        confirmEnabled = true
    )
    // The album picked on the album-select screen receives the selection (copy) or takes it from
    // this album (move).
    LaunchedEffect(selectedAlbum.value) {
        MoveImagesToAlbum(copyRequest, moveRequest, selectedAlbum, gridsManager, imageId, selectedIds,
            app.dropdown.albumNameFromBackStack(navController) ?: "")()
    }
    BackHandler(selectedIds.value.isNotEmpty() || showDropdown.value) {
        showDropdown.value = false
        selectedIds.value = emptySet()
    }

    val onItemClick: (ImageParameters) -> Unit = { element ->
        when {
            onElementClick?.invoke(element) == true -> {}
            // A chosen AI feature runs on the tapped photo.
            neuralProcessManager.getCurrentId() != null -> neuralProcessManager.startNeuralProcess(element.id)
            else -> navController.onSelect("fullscreen/$gridId/${element.id}/false")
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(theme.themeColors).padding(top = topPadding.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showBackButton && headerType.startsWith("back_button")) {
                Image(
                    painter = painterResource(R.drawable.back_arrow_white),
                    contentDescription = "Back button",
                    modifier = Modifier.size(24.dp).clickable { navController.onBack() }
                )
            }
            val title = if (selectedIds.value.isNotEmpty()) selectedIds.value.size.toString()
                else headerText?.invoke() ?: ""
            Text(
                text = title,
                modifier = Modifier.weight(1f).padding(horizontal = 10.dp)
                    .clickable(enabled = onHeaderClick != null) { onHeaderClick?.invoke() },
                color = theme.primaryColor,
                fontSize = 20.sp,
                fontFamily = PoppinsFont.poppins,
                maxLines = 1
            )
            val dropdownActions = app.dropdown.getDropdownActions(
                navController, neuralProcessManager, selectedIds, removeRequest, renameRequest,
                restoreRequest, deletePermanentlyRequest, neuralInitiated, context,
                copyRequest, moveRequest, listView, imageId, gridsManager, gridId,
                ImageUris(selectedIds.value), settingsDataModel, sharedPref, editRequest,
                globalSuperBlockedLambda = globalSuperBlockedLambda
            )
            AdditionalHeaderMenu(
                theme = theme,
                onSearch = if (showSearchButton) NavigateToSearch(navController, gridId) else null,
                onSort = { sortingShown.value = true },
                onAdditional = { showDropdown.value = !showDropdown.value },
                onReady = onAlbumSelected?.let { { it(selectedAlbum.value) } },
                onShare = if (selectedIds.value.size in 1..20) ShareMenuAction(dropdownActions) else null,
                onSelect = if (selectedIds.value.isNotEmpty()) SelectedItemsUpdater(selectedIds, gridsManager, gridId) else null,
                selected = selectedIds.value.size == (gridsManager.getGrid(gridId)?.count { it.isImage } ?: -1)
            )
        }
        Box(modifier = Modifier.fillMaxSize()) {
            PhotoGrid(
                stableNavController = navController,
                gridsManager = gridsManager,
                gridId = gridId,
                theme = theme,
                rowsAmount = rowsAmount,
                resFilter = imagesFilter,
                selectedIds = selectedIds,
                onItemClick = onItemClick,
                settingsDataModel = settingsDataModel,
                globalSuperBlockedLambda = globalSuperBlockedLambda,
                listView = listView,
                gridState = gridState,
                listState = listState
            )
            if (showCreateNewButton) {
                app.screens.CreateNewButton(
                    selectedIds = selectedIds, gridState = gridState, onClick = onCreateNew,
                    iconId = R.drawable.plus_sign_white, theme = theme, gridId = gridId, gridsManager = gridsManager
                )
            }
            if (showDropdown.value) {
                DropdownCustomMenuWithSelection(
                    showDropdown, theme, Modifier.align(Alignment.TopEnd), dropdownViewPort, navController,
                    neuralProcessManager, selectedIds, removeRequest, renameRequest, restoreRequest,
                    deletePermanentlyRequest, editRequest, recolorHairRequest, neuralInitiated, copyRequest,
                    moveRequest, listView, imageId, settingsDataModel, noSelectionMenu, oneSelectedMenu,
                    manySelectedMenu, gridsManager, gridId, sharedPref, globalSuperBlockedLambda
                )
            }
        }
    }

    DeleteDialog(settingsDataModel, imageId, removeRequest, theme, gridsManager, selectedIds, hideMoveToTrashOption)
    RestoreDialog(imageId, restoreRequest, theme, gridsManager, selectedIds)
    RemovePermanentlyDialog(imageId, deletePermanentlyRequest, theme, gridsManager, selectedIds)
    // A single selected album tile is renamed as an album, anything else as a photo.
    val singleAlbum = selectedIds.value.singleOrNull()?.let { id ->
        gridsManager.getGrid(gridId)?.firstOrNull { it.id == id && it.characteristics["isAlbum"] == "true" }
    }
    // A confirmed rename gives the album tile its new name as id: the selection of the old id ends
    // then, as a delete ends it.
    val albumRenamed = remember(selectedIds.value) { singleAlbum != null } && singleAlbum == null
    LaunchedEffect(albumRenamed) { if (albumRenamed) selectedIds.value = emptySet() }
    if (singleAlbum != null) {
        RenameAlbumDialog(singleAlbum.characteristics["albumName"]!!, renameRequest, theme, gridsManager)
    } else {
        RenameDialog(imageId, renameRequest, theme, gridId, gridsManager)
    }
    val sortingParams = gridsManager.gridConfigs[gridId] ?: SortingParams()
    SortingDialog(
        theme = theme,
        isShown = sortingShown,
        options = SortingOptionNames.sortingOptionNames.keys.toList(),
        onGroupByOn = { setSortingParams(gridsManager, gridId, (gridsManager.gridConfigs[gridId] ?: sortingParams).copy(groupBy = true)) },
        onGroupByOff = { setSortingParams(gridsManager, gridId, (gridsManager.gridConfigs[gridId] ?: sortingParams).copy(groupBy = false)) },
        onOptionSelected = { setSortingParams(gridsManager, gridId, (gridsManager.gridConfigs[gridId] ?: sortingParams).copy(valueToSortBy = it)) },
        gridId = gridId,
        gridsManager = gridsManager
    )
}

/** The content uris of the selected photos, for sharing; none for a selection of more than 20. */
private fun ImageUris(ids: Set<String>): List<android.net.Uri>? =
    if (ids.isEmpty() || ids.size > 20) null
    else ids.mapNotNull { it.toLongOrNull() }.map {
        android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.getContentUri("external"), it)
    }

/**
 * The elements of grid [gridId] (those [resFilter] lets in) as a grid of [rowsAmount] columns, or
 * as a list when [listView] is set. A tap opens the element through [onItemClick], or toggles it
 * while something is selected; a long press starts the selection and a drag after it selects the
 * photos passed over; a pinch changes the number of columns, which is kept in the grid's sorting
 * params.
 */
@Composable
fun PhotoGrid(
    mainModifier: Modifier = Modifier,
    stableNavController: GridNavigation,
    gridsManager: GridsManager,
    gridId: String,
    theme: ThemesFactory,
    rowsAmount: MutableState<Int>,
    resFilter: (ImageParameters, GridsManager) -> Boolean,
    selectedIds: MutableState<Set<String>>,
    onItemClick: (ImageParameters) -> Unit,
    settingsDataModel: SettingsDataModel,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?> = remember { mutableStateOf(null) },
    listView: MutableState<Boolean> = remember { mutableStateOf(false) },
    gridState: LazyGridState = rememberLazyGridState(),
    listState: LazyListState = rememberLazyListState(),
) {
    // Each grid keeps its own number of columns: the count shared by the screens is only the first guess.
    val rowsAmount = remember(gridId) { mutableStateOf(gridsManager.gridConfigs[gridId]?.rowsAmount ?: rowsAmount.value) }
    val images = remember { mutableStateOf(SnapshotStateList<ImageParameters>()) }
    val coroutineScope = rememberCoroutineScope()
    val selectionMode = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableStateOf(-1) }
    val focusedId = remember { mutableStateOf("") }
    val modifierState = remember { mutableStateOf<Modifier>(Modifier) }
    val zoomScale = remember { mutableStateOf(rowsAmount.value.toFloat()) }
    val isPressed = remember { mutableStateOf(false) }
    val lastZoomTime = remember { mutableStateOf(0L) }
    val isZooming = remember { mutableStateOf(false) }
    val previousStep = remember { mutableStateOf(rowsAmount.value) }
    val maxStep = remember { mutableStateOf(rowsAmount.value) }
    val ownColumnsShown = remember { mutableStateOf(false) }

    LaunchedEffect(gridId) {
        AlbumLoadCoroutine(gridsManager, gridId, resFilter, images).run()
        // Each grid keeps its own number of columns.
        gridsManager.gridConfigs[gridId]?.let { rowsAmount.value = it.rowsAmount }
        ownColumnsShown.value = true
        PhotoGridRefreshCoroutine(images, coroutineScope, gridState, listState)
    }
    // The count is stored only once this grid's own stored count is shown.
    LaunchedEffect(rowsAmount.value) {
        val sortingParams = gridsManager.gridConfigs[gridId]
        if (ownColumnsShown.value && sortingParams != null && sortingParams.rowsAmount != rowsAmount.value) {
            setSortingParams(gridsManager, gridId, sortingParams.copy(rowsAmount = rowsAmount.value))
        }
    }
    // A new order, grouping or pin is shown from the grid's start, as a new count is; the photos
    // first loaded leave the grid where it was.
    val firstId = images.value.firstOrNull()?.id
    val shownFirstId = remember { Ref.ObjectRef<String?>() }
    LaunchedEffect(firstId) {
        if (shownFirstId.element != null && firstId != null) PhotoGridScrollToTopCoroutine(gridState, listState)
        shownFirstId.element = firstId ?: shownFirstId.element
    }
    LaunchedEffect(listView.value) {
        ScrollPositionSyncCoroutine(listView, listState, gridState)
    }

    // The photo under [position] of the tile [fromId], while the finger drags on from that tile.
    val photoAt: (String, Offset) -> String? = { fromId, position ->
        val tiles = gridState.layoutInfo.visibleItemsInfo
        tiles.firstOrNull { it.key == fromId }?.let { from ->
            val x = from.offset.x + position.x.toInt()
            val y = from.offset.y + position.y.toInt()
            tiles.firstOrNull { x in it.offset.x until it.offset.x + it.size.width && y in it.offset.y until it.offset.y + it.size.height }
        }?.let { tile -> images.value.firstOrNull { it.id == tile.key && it.isImage }?.id }
    }
    val itemModifier: (ImageParameters) -> Modifier = { element ->
        Modifier.pointerInput(element.id) {
            detectTapSelection(selectedIds, element, selectionMode, stableNavController, onItemClick,
                globalSuperBlockedLambda, settingsDataModel)
        }.pointerInput(element.id) {
            // A long press and a drag select every photo the finger passes over; a drag starts a new
            // selection only when nothing is selected yet.
            detectDragGesturesAfterLongPress(
                onDragStart = { offset ->
                    selectionMode.value = selectedIds.value.isNotEmpty()
                    SelectionSetInitializer(selectionMode, selectedIds, element.id)(offset)
                    selectionMode.value = true
                },
                onDrag = { change, _ ->
                    photoAt(element.id, change.position)?.let { SelectionToggleUpdater(selectionMode, selectionMode, selectedIds, it)(change.position) }
                }
            )
        }
    }
    val itemKey: (Int) -> String = { index -> images.value.getOrNull(index)?.id ?: index.toString() }
    val itemContent: @Composable (Int, @Composable (ImageParameters) -> Unit) -> Unit = { index, content ->
        images.value.getOrNull(index)?.let { content(it) }
    }
    val pinchModifier = Modifier.pointerInput(gridId) {
        PinchZoomGesture(isPressed, zoomScale, lastZoomTime, rowsAmount, isZooming, previousStep, maxStep)
    }
    if (listView.value) {
        LazyColumn(modifier = mainModifier.fillMaxSize(), state = listState) {
            GridItemsBuilder(
                itemKey, images, itemContent, itemModifier, onItemClick, selectedIds, 500f, zoomScale, theme,
                gridId, selectedIndex, gridsManager, focusedId, stableNavController, 1, rowsAmount.value,
                listState, coroutineScope
            )(this)
        }
    } else {
        LazyVerticalGrid(
            columns = GridCells.Fixed(rowsAmount.value.coerceAtLeast(1)),
            modifier = mainModifier.fillMaxSize().then(pinchModifier),
            state = gridState
        ) {
            GridItemsScope(
                itemKey, images, itemContent, zoomScale, itemModifier, theme, gridId, selectedIds, selectedIndex,
                gridsManager, focusedId, stableNavController, 0, 0, modifierState, gridState, coroutineScope
            )(this)
        }
    }
}
