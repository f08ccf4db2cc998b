/*
 * Builds a themed, fading popup menu of icon-and-text rows for a photo grid, choosing which
 * options appear from the current selection, the album being shown and the grid's state.
 * DropdownCustomMenuWithSelection gets a map from string resource ids to actions from
 * getDropdownActions, then picks and filters a list of ids. It pairs each id with an icon key and
 * its action, swaps some labels for state-dependent variants, and hands three parallel lists to
 * DropdownCustomMenu. DropdownCustomMenu animates visibility and gates the actions on it, and
 * DropdownCustomMenuInternal lays out one DropdownMenuItem per index, so the three lists must keep
 * the same length and order all the way down. Each time the menu is positioned, it writes its
 * on-screen bounds into the shared DropdownViewPort.
 */
package app.dropdown

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.layoutId
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.theme.PoppinsFont
import app.viewport.DropdownViewPort
import sus.test.myapp.R

/**
 * Drives both a fade animation and action gating from the single visible flag; the layout itself
 * is left to DropdownCustomMenuInternal.
 */
@Composable
fun DropdownCustomMenu(
    texts: List<Int>,
    icons: List<String>,
    actions: List<() -> Unit>,
    visible: MutableState<Boolean>,
    theme: ThemesFactory,
    modifier: Modifier = Modifier
) {
    // Animates between 0 and 1 over 300 ms whenever visible flips, so closing the menu only fades
    // it out and never removes it from composition.
    val alphaAnime = animateFloatAsState(
        targetValue = if (visible.value) 1f else 0f,
        animationSpec = tween(300, easing = FastOutSlowInEasing),
    )
    // Actions only fire while the menu is visible
    val actions2 = remember(actions){actions.map { { if (visible.value == true){it()} } }}
    DropdownCustomMenuInternal(texts, icons, actions2, alphaAnime, theme, modifier)

}


/**
 * Draws the menu at a fixed width with alpha taken from alphaAnime. The loop indexes icons and
 * actions by the indices of texts, so either list being shorter than texts throws
 * IndexOutOfBoundsException.
 */
@Composable
fun DropdownCustomMenuInternal(
    texts: List<Int>,
    icons: List<String>,
    actions: List<() -> Unit>,
    alphaAnime: State<Float>,
    theme: ThemesFactory,
    modifier: Modifier = Modifier
) {
    val defaultWidth = GridDimensions.ColumnMinWidth
    // The caller's modifier sits between the alpha layer and the clip, so the rounded shape,
    // background and padding are all applied after it. Only when alpha reaches exactly 0 does
    // zIndex drop to -100, putting the invisible menu behind its siblings; any partial alpha keeps
    // it at 1, on top.
    Box(
        modifier = Modifier
            .width(defaultWidth)
            .graphicsLayer {
                // Reading the animated value inside the graphicsLayer block lets each frame of the
                // fade update the layer without rebuilding the rows.
                alpha = alphaAnime.value
            }
            .then(modifier)
            .clip(
                RoundedCornerShape(
                    GridDimensions.SmallPadding, GridDimensions.NoInset,
                    GridDimensions.MediumSpacing, GridDimensions.MediumPadding
                )
            )
            .background(
                theme.themeColors,

                )
            .padding(
                start = GridDimensions.LargeSpacing,
                top = GridDimensions.ItemPadding,
                end = GridDimensions.ItemSpacing,
                bottom = GridDimensions.ItemPadding
            )
            .zIndex(if (alphaAnime.value > 0f) 1f else -100f),
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            // Emits one row per text; with three texts there are rows 0, 1 and 2, with spacers
            // after rows 0 and 1 only.
            for (i in texts.indices) {
                DropdownMenuItem(
                    texts[i],
                    icons[i],
                    actions[i],
                    theme
                )
                // Spacers go only between rows, so no extra gap is left below the last one.
                if (i < texts.size - 1) {
                    Spacer(
                        modifier = Modifier.padding(GridDimensions.Border)
                    )
                }
            }
        }
    }
}

@Composable
fun DropdownCustomMenuWithSelection(
    isDropdownVisible: MutableState<Boolean>,
    theme: ThemesFactory,
    modifier: Modifier = Modifier,
    dropdownViewPort: DropdownViewPort,
    stableNavController: GridNavigation,
    neuralManager: NeuralProcessManager,
    selectedIds: MutableState<Set<String>>,
    removeRequest: MutableState<Boolean>,
    renameRequest: MutableState<Boolean>,
    restoreRequest: MutableState<Boolean>,
    deletePermanentlyRequest: MutableState<Boolean>,
    editRequest: MutableState<Boolean>,
    recolorHairRequest: MutableState<Boolean>,
    neuralInitiated: MutableState<Boolean>,
    copyRequest: MutableState<Boolean>,
    moveRequest: MutableState<Boolean>,
    listView: MutableState<Boolean>,
    imageId: MutableState<String>,
    settingsDataModel: SettingsDataModel,
    noSelectedTexts: List<Int>,
    oneSelectedTexts: List<Int>,
    manySelectedTexts: List<Int>,
    gridsManager: GridsManager,
    gridId: String,
    sharedPref: SharedPreferences,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>
) {
    val context = LocalContext.current
    // The action map is rebuilt on every composition. neuralInitiated fills the
    // styleTransferStarted slot, exceptedItems is passed as null, and showBlockPasswordDialog
    // keeps its default.
    val dropdownActionsMap = getDropdownActions(
        stableNavController, neuralManager, selectedIds,
        removeRequest, renameRequest,
        restoreRequest, deletePermanentlyRequest, neuralInitiated,
        context, copyRequest, moveRequest, listView,
        imageId, gridsManager, gridId, null, settingsDataModel,
        sharedPref, editRequest,
        globalSuperBlockedLambda = globalSuperBlockedLambda
    )
    // Chooses the base list by selection size: 0 gives noSelectedTexts, 1 gives oneSelectedTexts,
    // and 2 or more gives manySelectedTexts.
    val dropdownTextsRaw = if (selectedIds.value.isEmpty()) {
        noSelectedTexts
    } else {
        val dt = if (selectedIds.value.size == 1) {
            oneSelectedTexts
        } else {
            manySelectedTexts
        }
        // A selection containing an album gets album options; otherwise "Rename" is excluded
        if (selectedIds.value.any {
                // An id counts as an album only if the grid for gridId contains it with the
                // characteristic isAlbum exactly "true". A missing grid or image turns the
                // comparison into null == "true", which is false.
                val isAlbum = gridsManager
                    .getGrid(gridId)?.firstOrNull { image -> image.id == it }
                    ?.characteristics?.get("isAlbum") == "true"
                isAlbum
            }) {
            // This check runs over every selected id, not only the albums found above, and looks
            // them up in defaultGridList rather than the gridId grid. An id not found there, or
            // one without an albumName, yields null, which is not in the set, so it counts as
            // user-defined. Selecting only blockedAlbum makes this false and takes the else
            // branch.
            if (selectedIds.value.any { selectedId ->
                    val selectedImage = gridsManager.defaultGridList.find { image ->
                        image.id == selectedId
                    }
                    val albumName = selectedImage?.characteristics?.get("albumName")
                    val omitAlbumsList =
                        setOf("blockedAlbum", "downloadsAlbum", "screenshotsAlbum")
                    albumName !in omitAlbumsList
                }) { // If even one album is user-defined (not from the list of excluded albums), only set cover is hidden
                dt.filter { item -> item != R.string.dropdown_set_cover_text }
            } else { // otherwise
                // set cover, delete, block, copy, move and rename are hidden
                dt.filter { item -> item != R.string.dropdown_set_cover_text }.
                filter { item -> item !in
                        setOf(R.string.dropdown_delete_text,
                            R.string.dropdown_block_text, R.string.dropdown_copy_to_album_text,
                            R.string.dropdown_move_to_album_text, R.string.dropdown_rename_text)
                }
            }
        }  else {
            // With no album in the selection, only rename is dropped; set cover stays if the
            // chosen list has it.
            dt.filter { item -> item != R.string.dropdown_rename_text }
        }
    }
    val currentAlbumName = albumNameFromBackStack(stableNavController)
    val omitAlbumsList = setOf("blockedAlbum", "screenshotsAlbum", "downloadsAlbum")
    // "Move to album" is only offered inside a user-defined album
    val dropdownTextsRaw2 = if (currentAlbumName != null && currentAlbumName !in omitAlbumsList) {
        dropdownTextsRaw
    } else {
        // When no album name is found (null) or the album is one of the three built-in ones, move
        // to album is removed even if the selection rules kept it.
        dropdownTextsRaw.filter {item -> item != R.string.dropdown_move_to_album_text}
    }

    // Turns each remaining id into (id, icon key, action). Every id must be a key of
    // dropdownActionsMap or !! throws NullPointerException, and an id with no branch throws at
    // once. A new option therefore needs an entry in the caller's text lists, a branch here, a map
    // entry and, for a new icon key, a case in both icon tables.
    val dropdownTextsStringMap = dropdownTextsRaw2.map{text ->
        when(text){
            R.string.dropdown_show_hidden_text,
            -> Triple(text, "Show hidden", dropdownActionsMap[text]!!)
            // Hide and unhide share one icon key; the action is still looked up by the exact id.
            R.string.dropdown_hide_text, R.string.dropdown_unhide_text, ->
                Triple(text, "Hide", dropdownActionsMap[text]!!)
            R.string.dropdown_block_text, R.string.dropdown_unblock_text ->
                Triple(text, "Block", dropdownActionsMap[text]!!)
            // These four distinct options all use the "Compress" icon key.
            R.string.dropdown_compress_text, R.string.style_transfer_text,
            R.string.dropdown_test_photo_picker_text, R.string.dropdown_color_correction_text ->
                Triple(text, "Compress", dropdownActionsMap[text]!!)
            R.string.dropdown_list_text -> Triple(text, "Lists", dropdownActionsMap[text]!!)
            R.string.dropdown_delete_text,
            R.string.dropdown_delete_permanently_text -> Triple(text, "Delete", dropdownActionsMap[text]!!)
            R.string.dropdown_trash_text -> Triple(text, "Trash", dropdownActionsMap[text]!!)
            R.string.dropdown_rename_text -> Triple(text, "Rename", dropdownActionsMap[text]!!)
            R.string.dropdown_group_by_text -> Triple(text, "Group by", dropdownActionsMap[text]!!)
            R.string.dropdown_search_for_bad_photos_text -> Triple(text, "Search for bad photos", dropdownActionsMap[text]!!)
            // Restore reuses the "Move to album" icon key.
            R.string.dropdown_restore_text -> Triple(text, "Move to album", dropdownActionsMap[text]!!)
            R.string.dropdown_copy_to_album_text -> Triple(text, "Copy to album", dropdownActionsMap[text]!!)
            R.string.dropdown_move_to_album_text -> Triple(text, "Move to album", dropdownActionsMap[text]!!)
            R.string.dropdown_set_cover_text -> Triple(text, "Star", dropdownActionsMap[text]!!)
            R.string.dropdown_pin_text, R.string.dropdown_unpin_text ->
                Triple(text, "Pin", dropdownActionsMap[text]!!)
            R.string.dropdown_edit_with_text -> Triple(text, "Edit with", dropdownActionsMap[text]!!)
            else -> throw Exception("Dropdown option with text_id $text is not supported")
        }}
    // The Triples are split back into parallel lists that keep the filtered order.
    val dropdownTexts = dropdownTextsStringMap.map{it.first}
    val dropdownIcons = dropdownTextsStringMap.map{it.second}
    // Each action is wrapped in ConfirmDialogAction together with the visibility state and
    // remembered per Triple and state object. Because remember is called once per element, the
    // cached slots follow list positions.
    val dropdownActions = dropdownTextsStringMap.map{
        remember(it, isDropdownVisible){
            ConfirmDialogAction(it, isDropdownVisible) 
        }
    }
    // layoutId tags the menu for an enclosing constraint layout. On every placement, the bounds in
    // root coordinates are copied into dropdownViewPort, so readers see the position from the
    // latest layout pass. The caller's modifier comes after.
    val dropDownModifier = Modifier
        .layoutId("dropdown_menu")
        .onGloballyPositioned { coordinates ->
        val childBounds = coordinates.boundsInRoot()

        dropdownViewPort.topLeft = childBounds.topLeft
        dropdownViewPort.bottomRight = childBounds.bottomRight
    }.then(modifier)

    // Rebuilds the three lists so that swapping a label keeps its icon and action aligned; every
    // branch appends exactly one entry to each list.
    val dropdownTextsRaw3 = mutableListOf<Int>()
    val dropdownIconsRaw = mutableListOf<String>()
    val dropdownActionsRaw = mutableListOf<() -> Unit>()
    // Some options switch their text depending on the current state
    for (i in dropdownTexts.indices) {
        // While gridsManager.loading is true, show hidden reads as its "not show hidden" variant,
        // but the icon and the action stay those looked up for show hidden.
        if (dropdownTexts[i]==R.string.dropdown_show_hidden_text && gridsManager.loading){
            dropdownTextsRaw3.add(R.string.dropdown_not_show_hidden_text)
            dropdownIconsRaw.add(dropdownIcons[i])
            dropdownActionsRaw.add(dropdownActions[i])
        } else if (dropdownTexts[i]==R.string.dropdown_list_text && listView.value){
            dropdownTextsRaw3.add(R.string.dropdown_grid_text)
            dropdownIconsRaw.add(dropdownIcons[i])
            dropdownActionsRaw.add(dropdownActions[i])
        }  else if (dropdownTexts[i]==R.string.dropdown_hide_text) {
            // The helper picks the hide or unhide label from the selection and grid. The action is
            // still the one stored under dropdown_hide_text, so the same action runs for both
            // labels.
            dropdownTextsRaw3.add(hideOrUnhideLabel(selectedIds, gridsManager, gridId))
            dropdownIconsRaw.add(dropdownIcons[i])
            dropdownActionsRaw.add(dropdownActions[i])
        }   else if (dropdownTexts[i]==R.string.dropdown_block_text) {
            // Same pattern as hide: only the label varies, and the block action runs for both
            // block and unblock.
            dropdownTextsRaw3.add(blockOrUnblockLabel(selectedIds, gridsManager, gridId))
            dropdownIconsRaw.add(dropdownIcons[i])
            dropdownActionsRaw.add(dropdownActions[i])
        }   else if (dropdownTexts[i]==R.string.dropdown_pin_text) {
            // Pin and unpin share the action stored under dropdown_pin_text; only the label
            // changes.
            dropdownTextsRaw3.add(pinOrUnpinLabel(selectedIds, gridsManager, gridId))
            dropdownIconsRaw.add(dropdownIcons[i])
            dropdownActionsRaw.add(dropdownActions[i])
        }
        else {
            dropdownTextsRaw3.add(dropdownTexts[i])
            dropdownIconsRaw.add(dropdownIcons[i])
            dropdownActionsRaw.add(dropdownActions[i])
        }
    }
    // DropdownCustomMenu returns Unit, so this return only ends the composable after the menu is
    // emitted.
    return DropdownCustomMenu(
        dropdownTextsRaw3,
        dropdownIconsRaw,
        dropdownActionsRaw,
        isDropdownVisible,
        theme,
        dropDownModifier
    )
}

/**
 * One clickable row made of an icon, a gap and a label. The icon set is chosen by exact
 * accentColor: White selects the white drawables and Black the dark ones. Any other color, or an
 * icon key missing from the table, throws during composition.
 */
@Composable
fun DropdownMenuItem(
    textId: Int,
    icon: String,
    action: () -> Unit,
    theme: ThemesFactory
) {
    val iconSize = GridDimensions.SmallPadding
    // Both tables map "Trash" and "Delete" to the same delete drawable, so those two options look
    // alike.
    val iconId = when (theme.accentColor) {
        Color.White -> {
            when(icon){
                "Rename" -> R.drawable.rename_icon_white
                "Move to album" -> R.drawable.move_to_album_icon_white
                "Copy to album" -> R.drawable.copy_icon_white
                "Compress" -> R.drawable.sus_icon_white
                "Delete" -> R.drawable.delete_icon_white
                "Trash" -> R.drawable.delete_icon_white
                "Lists" -> R.drawable.list_icon_white
                "Search for bad photos" -> R.drawable.search_icon_white
                "Star" -> R.drawable.star_icon_white
                "Group by" -> R.drawable.group_by_icon_white
                "Hide" -> R.drawable.hide_icon_white
                "Show hidden" -> R.drawable.show_hidden_icon_white
                "Block" -> R.drawable.block_icon_white
                "Pin" -> R.drawable.pin_icon_white
                "Edit with" -> R.drawable.edit_with_icon_white
                else -> throw Exception("$icon is not supported")
            }
        }
        Color.Black -> {
            when(icon){
                "Rename" -> R.drawable.rename_icon
                "Move to album" -> R.drawable.move_to_album_icon
                "Copy to album" -> R.drawable.copy_icon
                "Compress" -> R.drawable.sus_icon
                "Delete" -> R.drawable.delete_icon
                "Trash" -> R.drawable.delete_icon
                "Lists" -> R.drawable.list_icon
                "Search for bad photos" -> R.drawable.search_icon
                "Star" -> R.drawable.star_icon
                "Group by" -> R.drawable.group_by_icon
                "Hide" -> R.drawable.hide_icon
                "Show hidden" -> R.drawable.show_hidden_icon
                "Block" -> R.drawable.block_icon
                "Pin" -> R.drawable.pin_icon
                "Edit with" -> R.drawable.edit_with_icon
                else -> throw Exception("$icon is not supported")
            }
        }
        else -> {
            throw Exception("Icon color ${theme.accentColor} is not supported")
        }
    }
    // The whole row is the click target, so tapping the label or the gap runs the action. Its
    // width is 90% of ColumnMinWidth, leaving room for the menu's side padding.
    Row(
        modifier = Modifier
            .clickable { action() }
            .width(GridDimensions.ColumnMinWidth * 0.9f)
            .height(GridDimensions.IconSize),
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(iconId),
            contentDescription = "Dropdown item icon",
            modifier = Modifier
                .width(iconSize)
                .height(iconSize)
                .align(Alignment.CenterVertically)
        )
        Spacer(
            modifier = Modifier.padding(GridDimensions.Border)
        )
        // textId must be a string resource id; DropdownCustomMenuWithSelection passes swapped
        // variants such as the grid text here.
        Text(
            text = stringResource(textId),
            modifier = Modifier
                .align(Alignment.CenterVertically),
            color = theme.primaryColor,
            fontFamily = PoppinsFont.poppins
        )
    }
}


/**
 * Maps each option's string resource id to an action object. A new map is built on each call, and
 * the selection, request flags and navigation objects are passed into the actions rather than read
 * here.
 */
@Composable
fun getDropdownActions(
    stableNavController: GridNavigation,
    neuralManager: NeuralProcessManager,
    selectedIds: MutableState<Set<String>>,
    removeRequest: MutableState<Boolean>,
    renameRequest: MutableState<Boolean>,
    restoreRequest: MutableState<Boolean>,
    deletePermanentlyRequest: MutableState<Boolean>,
    styleTransferStarted: MutableState<Boolean>,
    context: Context,
    copyRequest: MutableState<Boolean>,
    moveRequest: MutableState<Boolean>,
    listView: MutableState<Boolean>,
    id: MutableState<String>,
    gridsManager: GridsManager,
    gridId: String,
    exceptedItems: List<Uri>? = null,
    settingsDataModel: SettingsDataModel,
    sharedPref: SharedPreferences,
    editRequest: MutableState<Boolean>,
    showBlockPasswordDialog: MutableState<Boolean> = mutableStateOf(false),
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>
): Map<Int, () -> Unit> {
    // derivedStateOf notifies readers only when emptiness flips, so going from 2 to 3 selected
    // changes nothing. remember has no keys, so it keeps reading the selectedIds object seen on
    // first composition, and callers must pass the same state object each time.
    val hasSelectionLambda = remember {
        derivedStateOf<Boolean> { selectedIds.value.isNotEmpty() }
    }
    // These headers are resolved here because stringResource needs a composition, and the actions
    // receive them as plain strings.
    val copyToRootAlbumHeaderText = stringResource(R.string.copy_to_header_text)
    val moveToRootAlbumHeaderText = stringResource(R.string.move_to_header_text)
    // Keys are string resource ids. Values are the actions, which the menu builder places in its
    // Triples.
    val actionsMap = mapOf<Int, () -> Unit>(
        R.string.dropdown_show_hidden_text to ToggleSelectionAction(gridsManager,),
        R.string.dropdown_list_text to ToggleVisibilityAction(listView),
        R.string.dropdown_search_for_bad_photos_text to SearchBadPhotosAction,
        R.string.dropdown_trash_text to TrashAction(stableNavController),
        R.string.dropdown_copy_to_album_text to SelectRootAlbumAction(copyRequest,
            stableNavController, copyToRootAlbumHeaderText),
        R.string.dropdown_move_to_album_text to SelectRootAlbumCopyAction(moveRequest,
            stableNavController, moveToRootAlbumHeaderText),
        R.string.dropdown_hide_text to ToggleHideAllImagesAction(selectedIds, gridsManager, gridId),
        R.string.dropdown_block_text to ToggleBlockAction(selectedIds, gridsManager, gridId, 
            sharedPref, settingsDataModel, stableNavController, globalSuperBlockedLambda),
        R.string.dropdown_compress_text to CompressLogAction,
        R.string.dropdown_delete_text to ShowSelectionAction(showBlockPasswordDialog, removeRequest,
            selectedIds,
            id, hasSelectionLambda),
        R.string.dropdown_restore_text to EnterSelectionModeAction(restoreRequest,
            selectedIds, id,
            hasSelectionLambda),
        R.string.dropdown_delete_permanently_text to EnterSelectionModeShortcutAction(deletePermanentlyRequest,
            selectedIds, id, hasSelectionLambda),
        R.string.dropdown_pin_text to PinOrUnpinAction(selectedIds, gridsManager,
            gridId),
        R.string.dropdown_rename_text to EnterSelectionModeFallbackAction(renameRequest, selectedIds,
            id,
            hasSelectionLambda),
        R.string.dropdown_edit_with_text to EditImageAction(id, context),
        R.string.style_transfer_text to CopyPhotoAction(styleTransferStarted, gridsManager, stableNavController),
        R.string.dropdown_color_correction_text to NavigateBackAction(neuralManager),
        R.string.dropdown_exposure_correction_text to NavigateToAlbumAction(neuralManager),
        R.string.dropdown_share_text to OpenSelectedPhotosAction(showBlockPasswordDialog, exceptedItems, context),
        R.string.dropdown_test_photo_picker_text to CopyPhotoAction2(stableNavController, gridsManager),
        R.string.dropdown_set_cover_text to SetAlbumCoverAction(stableNavController, gridsManager, gridId,
            selectedIds, id),
        R.string.dropdown_edit to OnSelectionChangedAction(editRequest, selectedIds, id,
            hasSelectionLambda),
        R.string.dropdown_recolor_hair_text to NavigateToSettingsAction(neuralManager),
    )
    // Some keys, such as share, exposure correction, edit and recolor hair, have no branch in
    // DropdownCustomMenuWithSelection's when, so that menu throws if its text lists include them.
    return actionsMap
}
