/*
 * Shows a full-screen image viewer for one grid that pages horizontally. Gestures zoom, swipe to a
 * neighbour, pull down to close, toggle zen mode and select images. Below the image sit a bottom
 * bar of action buttons, an optional thumbnail strip and an edit filter list. FullScreen resolves
 * the image list and the header menus, then hands a content lambda to GridScreenWithDropdown,
 * whose parameters object supplies the shared imageId, selection, mode and request states.
 * ImagesRow lays out the rows and bars, and InternalImagesRowItem turns gestures into changes of
 * imageId, the row scroll and the shared yOffset, alphaState and gestureStarted states that fade
 * and move the outer layers.
 */
package app.screens

import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.text.format.DateFormat
import android.util.TypedValue
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.layoutId
import androidx.core.content.FileProvider
import androidx.core.math.MathUtils
import app.dropdown.getDropdownActions
import app.ui.FilterItem
import app.ui.FilterList
import app.ui.FilterType
import app.ui.GetReviewPopup
import app.ui.LayoutDefaults.TopBarHeight
import app.ui.applyBrushToMask
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.GridNavigation
import app.navigation.GridScreenWithDropdown
import app.navigation.SelectionIndicator
import app.neural.NeuralProcessManager
import app.neural.NeuralRunOrFailInterface
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.smartlook.android.core.api.Smartlook
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sus.test.myapp.R


val countLabelFormatter : @Composable (Int) -> String = { count -> count.toString() }

/**
 * Root composable of the viewer for grid gridId, opened on initialImageId. isShowing empties the
 * header menus outside the trash, hides the edit button and enables onClose. distY is passed to
 * the header and also decides whether onClose pops an extra destination. The content lambda reads
 * every mode and request flag from the header's parameters object, so both sides share the same
 * MutableState instances.
 */
@Composable
fun FullScreen(theme : ThemesFactory, settingsDataModel: SettingsDataModel, gridsManager: GridsManager, neuralManager: NeuralProcessManager, gridId: String, initialImageId: String, stableNavController: GridNavigation,
               billingListDispatcher: BillingListDispatcher, purchaseDataBase: PurchaseDatabase, isBottomBarVisible : MutableState<Boolean>, selectedAlbum : MutableState<String>,
               smartlook: Smartlook, distY: Dp = 0.dp, isShowing: Boolean, sharedPref: SharedPreferences, globalSuperBlockedLambda: MutableState<(() -> Unit)?>)  {

    // Vertical pull distance in pixels, written by the image item's graphicsLayer from its
    // offset.y (negative while pulling down) and read here to move and fade the header and the
    // bottom buttons; it stays 0 while swiping or zoomed.
    val yOffset = remember { mutableStateOf(0f) }

    val configuration = LocalConfiguration.current

    // Open state of the header dropdown, owned here and passed to GridScreenWithDropdown.
    val dropdownExpanded = remember { mutableStateOf(false) }

    val showTopBar = remember{ mutableStateOf(true)}
    val coroutineScope = rememberCoroutineScope()

    // When the grid is missing, this composition falls back to the default grid and schedules a
    // recheck after 300 ms; GridNotFoundCallback runs only if the grid is still absent then, so a
    // grid that shows up within that time does not trigger it. The fallback needs the default grid
    // to exist, or the !! throws.
    val images = gridsManager.getGrid(gridId) ?: run {
        coroutineScope.launch {
            delay(300)
            if (gridsManager.getGrid(gridId) == null){
                // GridNotFoundCallback(...) returns a function, which the trailing () invokes at
                // once inside the coroutine.
                GridNotFoundCallback(isBottomBarVisible, smartlook, stableNavController, gridId, gridsManager, initialImageId)()
            }
        }
        gridsManager.getGrid(gridsManager.defaultGridId)!!
    }

    // Scroll state of the full-size image row; its firstVisibleItemIndex drives the thumbnail
    // strip and the fallback choice when the shown image disappears.
    val imagesRowState = rememberLazyListState()

    val context = LocalContext.current

    // The review popup is composed on every recomposition in which the AI launch counter equals
    // exactly 3 while a neural process is running.
    if (purchaseDataBase.aiFeatureLaunchCounter == 3 && neuralManager.processing) {
        // A dislike sets the counter to -1 and stores it as a string under the
        // ai_feature_launch_counter key, so the equality with 3 fails while the counter keeps that
        // value.
        GetReviewPopup(theme = theme, purchaseDataBase = purchaseDataBase, onDislike = {
            purchaseDataBase.aiFeatureLaunchCounter = -1
            purchaseDataBase.preferences.edit().apply {
                putString(
                    context.getString(R.string.ai_feature_launch_counter),
                    purchaseDataBase.aiFeatureLaunchCounter.toString()
                )
                apply()
            }
        })
    }

    // Lifts and fades the header as the image is pulled down. The pull is tripled, and lifting
    // starts only past a twelfth of the screen height. Example: 800dp at density 3 is 2400px;
    // yOffset -200 gives 600 - 200 = 400px up and alpha 1 - 600/2400 = 0.75. Pulls up to about
    // 67px (200px tripled) lift nothing.
    val imagesRowModifier = Modifier
        .graphicsLayer {
        // External animations, like pull down to close
        translationY =  - max(abs(yOffset.value * 3) - configuration.screenHeightDp.dp.toPx() / 12 , 0f)
        alpha = 1 - abs(yOffset.value * 3) / configuration.screenHeightDp.dp.toPx()
    }

    // Remembered without keys so the same lambda instance reaches the header on every
    // recomposition; dismissing only brings the app bottom bar back.
    val onDismiss = remember {
        {
            isBottomBarVisible.value = true
        }
    }

    // Builds the lists passed as dropdownItems, selectedDropdownItems and albumDropdownItems.
    // Normal grids get rename, copy, move and edit-with, with style transfer added only to the
    // first list. The trash grid gets restore and delete permanently in all three. In isShowing
    // mode outside the trash all three are empty. Each list is remembered, so its identity stays
    // stable across recompositions.
    val albumMenu = if (!isShowing && gridId != "album__trash") {
        Triple(
            remember { listOf(R.string.dropdown_rename_text, R.string.dropdown_copy_to_album_text, R.string.dropdown_move_to_album_text, R.string.dropdown_edit_with_text, R.string.style_transfer_text) },
            remember { listOf(R.string.dropdown_rename_text, R.string.dropdown_copy_to_album_text, R.string.dropdown_move_to_album_text, R.string.dropdown_edit_with_text) },
            remember { listOf(R.string.dropdown_rename_text, R.string.dropdown_copy_to_album_text, R.string.dropdown_move_to_album_text, R.string.dropdown_edit_with_text) }
        )
    } else if (gridId == "album__trash") {
        Triple(
            remember { listOf(R.string.dropdown_restore_text, R.string.dropdown_delete_permanently_text) },
            remember { listOf(R.string.dropdown_restore_text, R.string.dropdown_delete_permanently_text) },
            remember { listOf(R.string.dropdown_restore_text, R.string.dropdown_delete_permanently_text) }
        )
    } else {
        Triple(remember { emptyList<Int>() }, remember { emptyList<Int>() }, remember { emptyList<Int>() })
    }

    // Outside isShowing mode this is null and the header gets no close action.
    val onClose : (() -> Unit)? = if (isShowing) {
        {
            isBottomBarVisible.value = true
            // The header's back pops the viewer after this; any distY other than -17dp pops a
            // second destination first.
            if (distY != (-17).dp) {
                stableNavController.onBack()
            }
        }
    } else {
        null
    }

    // The three booleans and the string after onClose are passed through as given. The trailing
    // lambda receives the header's parameters object and builds the viewer content from it.
    GridScreenWithDropdown(
        stableNavController, gridsManager, neuralManager, distY, gridId, theme, purchaseDataBase, settingsDataModel, showTopBar, onClose,
        false, true, true, "back_button_middle_text_1additional_button", imagesRowModifier,
        onDismiss = onDismiss,
        dropdownItems = albumMenu.first,
        selectedDropdownItems = albumMenu.second,
        albumDropdownItems = albumMenu.third,
        selectedAlbum = selectedAlbum,
        dropdownExpanded = dropdownExpanded,
        isShowing = isShowing,
        sharedPref = sharedPref,
        globalSuperBlockedLambda = globalSuperBlockedLambda
    ) { gridScreenWithDropdownGlobalParameters ->
        val isDropdownVisible = gridScreenWithDropdownGlobalParameters.isDropdownVisible

        // Keyed on the size, so it reruns whenever images are added or removed. Once the list is
        // empty it restores the app bottom bar and leaves the viewer.
        LaunchedEffect(images.size) {
            if (images.isEmpty()) {
                isBottomBarVisible.value = true
                stableNavController.onBack()
            }
        }

        // These are the header's own MutableStates, so any write from ImagesRow or the item
        // gestures is seen by the header too.
        val imageId = gridScreenWithDropdownGlobalParameters.imageId
        val buttonsAlpha = gridScreenWithDropdownGlobalParameters.buttonsAlpha
        val selectedIds = gridScreenWithDropdownGlobalParameters.selectedIds
        val removeRequest = gridScreenWithDropdownGlobalParameters.removeRequest
        val renameRequest = gridScreenWithDropdownGlobalParameters.renameRequest
        val deletePermanentlyRequest = gridScreenWithDropdownGlobalParameters.deletePermanentlyRequest
        val restoreRequest = gridScreenWithDropdownGlobalParameters.restoreRequest
        val editRequest = gridScreenWithDropdownGlobalParameters.editRequest
        val styleTransferInitiated = gridScreenWithDropdownGlobalParameters.styleTransferInitiated
        val enhancementStarted = gridScreenWithDropdownGlobalParameters.enhancementStarted
        val exposureStarted = gridScreenWithDropdownGlobalParameters.exposureStarted
        val copyRequest = gridScreenWithDropdownGlobalParameters.copyRequest
        val moveRequest = gridScreenWithDropdownGlobalParameters.moveRequest
        val zenMode = gridScreenWithDropdownGlobalParameters.zenMode

        // Bottom buttons: delete, then edit, then share
        val shareItems = if (gridId != "album__trash") listOf(R.string.dropdown_share_text) else emptyList()
        // The edit button appears only with no selection, outside the trash and outside isShowing,
        // and the trash drops share. Examples: a normal grid with nothing selected gives delete,
        // edit, share; with a selection it gives delete, share; the trash gives delete permanently
        // only. Every id here must have an icon in ImagesRow's mapping, which throws on others.
        val editItems = (if (!isShowing && selectedIds.value.isEmpty() && gridId != "album__trash")
            listOf(R.string.dropdown_edit) else emptyList()) + shareItems
        val bottomItems = listOf(
            if (gridId != "album__trash") R.string.dropdown_delete_text else R.string.dropdown_delete_permanently_text
        ) + editItems

        // Becomes the modifier of the bottom buttons box in ImagesRow, so the buttons fade with
        // the same alpha as the image row.
        val dropdownModifier = Modifier.graphicsLayer {
            // Moves the same distance as the image row but downward.
            translationY = max(abs(yOffset.value * 3) - configuration.screenHeightDp.dp.toPx() / 12, 0f)
            alpha = 1 - abs(yOffset.value * 3) / configuration.screenHeightDp.dp.toPx()
        }

        // Runs once on entry to hide the app bottom bar; onBack, onClose, onDismiss and the
        // empty-grid exit in this file set it back to true.
        LaunchedEffect(true) {
            isBottomBarVisible.value = false
        }

        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        // Scroll state of the thumbnail strip, which only exists when fast scrolling is enabled.
        val internalState = rememberLazyListState()

        // Each change of the main row's first visible index scrolls the thumbnail strip to it,
        // jumping first when it is more than 5 items away.
        LaunchedEffect(imagesRowState.firstVisibleItemIndex) {
            smartScrollLazyRow(internalState, imagesRowState.firstVisibleItemIndex, 5)
        }

        val onBack : () -> Unit = {
            isBottomBarVisible.value = true
            stableNavController.onBack()
        }

        // Back while editing only leaves edit mode; the next back exits the viewer.
        BackHandler {
            if (editRequest.value) {
                editRequest.value = false
            } else {
                onBack()
            }
        }

        // Set when a finger touches a full image and cleared when all fingers lift; a tap in edit
        // mode also clears it.
        val gestureStarted = remember { mutableStateOf(false) }

        // Looks for the security_method_graph route in the back stack. When it is absent (-1) the
        // viewer lists unblockedItems, otherwise visibleItems. Both maps need an entry for gridId,
        // or the !! throws.
        val securityIndex = stableNavController.backStack().map { it.destination.route }.indexOf("security_method_graph")
        val imagesParameters = if (securityIndex == -1) {
            gridsManager.unblockedItems[gridId]!!
        } else {
            gridsManager.visibleItems[gridId]!!
        }

        // The shown image is gone from the grid: pick another one
        if (imagesParameters.none { it.id == imageId.value }) {
            // Fallback order: while imageId is still "-1" it takes the initial image, otherwise
            // the image at the row's first visible index. If that throws (no match, or an index
            // past the end), it takes the last image, and an empty list yields "". Example: 5
            // images, the row at index 4 and image 4 removed make imagesParameters[4] out of
            // range, so the new last image at index 3 is shown.
            val newId = try {
                if (imageId.value == "-1") {
                    imagesParameters.first { it.id == initialImageId }.id
                } else {
                    imagesParameters[imagesRowState.firstVisibleItemIndex].id
                }
            } catch (e: Exception) {
                try {
                    imagesParameters[imagesParameters.size - 1].id
                } catch (e: Exception) {
                    ""
                }
            }
            // A write during composition, so the content recomposes again with the new id.
            imageId.value = newId
        }

        // bottomItems goes in as ImagesRow's dropdownItems and dropdownModifier as its modifier.
        ImagesRow(imagesRowState, internalState, theme, settingsDataModel, imagesParameters, screenWidth, screenHeight, gestureStarted, imageId, gridId, neuralManager, gridsManager, selectedIds,
            copyRequest, moveRequest, zenMode, buttonsAlpha, yOffset, bottomItems, dropdownModifier, removeRequest, renameRequest, deletePermanentlyRequest,
            restoreRequest, editRequest, styleTransferInitiated, enhancementStarted, exposureStarted, isDropdownVisible, stableNavController, onBack, sharedPref, globalSuperBlockedLambda,
            purchaseDataBase, billingListDispatcher, smartlook)
    }
}



/**
 * Lays out the full-size row, the edit filter list, the neural overlay, the bottom column
 * (optional thumbnail strip plus action buttons) and the small discretized row at the bottom. The
 * full-size row takes no user scrolling, so only item gestures and the thumbnail taps move it.
 * Each entry of dropdownItems becomes one bottom button, whose icon comes from a fixed mapping and
 * whose action comes from getDropdownActions.
 */
@Composable
fun ImagesRow(state: LazyListState, internalState: LazyListState, theme: ThemesFactory, settingsDataModel: SettingsDataModel, imagesParameters: List<ImageParameters>,
              screenWidth: Dp, screenHeight: Dp, gestureStarted: MutableState<Boolean>, imageId: MutableState<String>, gridId: String, neuralManager: NeuralProcessManager,
              gridsManager: GridsManager, selectedIds: MutableState<Set<String>>, copyRequest: MutableState<Boolean>, moveRequest: MutableState<Boolean>,
              zenMode: MutableState<Boolean>, alphaState: MutableState<Float> = remember { mutableStateOf(1f) }, yOffset: MutableState<Float> = remember { mutableStateOf(0f) },
              dropdownItems: List<Int> = emptyList(), modifier: Modifier = Modifier, removeRequest: MutableState<Boolean>, renameRequest: MutableState<Boolean>,
              deletePermanentlyRequest: MutableState<Boolean>, restoreRequest: MutableState<Boolean>, editRequest: MutableState<Boolean>,
              styleTransferInitiated: MutableState<Boolean>, enhancementStarted: MutableState<Boolean>, exposureStarted: MutableState<Boolean>,
              isDropdownVisible: MutableState<Boolean>, stableNavController: GridNavigation, onBack: () -> Unit, sharedPref: SharedPreferences,
              globalSuperBlockedLambda: MutableState<(() -> Unit)?>, purchaseDataBase: PurchaseDatabase, billingListDispatcher: BillingListDispatcher, smartlook: Smartlook)
{
    // Runs once and jumps the row to the current image without animation; an id not in the list,
    // such as "" or "-1", leaves the row at its start.
    LaunchedEffect(true) {
        val index = imagesParameters.indexOfFirst { it.id == imageId.value }
        if (index >= 0) {
            state.scrollToItem(index)
        }
    }

    val context = LocalContext.current

    // derivedStateOf makes readers recompose only when the selection switches between empty and
    // non-empty, not on every change of its contents.
    val selectionMode = remember { derivedStateOf { selectedIds.value.isNotEmpty() } }

    val configuration = LocalConfiguration.current

    // Once a style transfer is asked for, the photo picked next is the style for the shown image.
    LaunchedEffect(styleTransferInitiated.value) {
        // Launched in gridsManager's scope rather than this composition's; StyleTransferRequest
        // builds the block from the current search query and the shared imageId. The effect reruns
        // each time the flag changes.
        if (styleTransferInitiated.value) {
            gridsManager.scope.launch(block = StyleTransferRequest(gridsManager.getSearchQuery(), gridsManager, stableNavController, imageId))
        }
    }

    // Zen mode fades the bottom column to 0 with the default spring animation.
    val zenAlpha = animateFloatAsState(if (zenMode.value) 0f else 1f)
    // Entering edit mode takes editAlpha from 1 to 0 in 200 ms linearly. The buttons, the
    // thumbnails and the bottom column fade and slide with it, while the filter list fades in as 1
    // - editAlpha.
    val editAlpha = animateFloatAsState(
        if (editRequest.value) 0f else 1f,
        tween(200, easing = LinearEasing),
        label = "hide buttons when editing"
    )

    // Tags the box with the layout id grid/<gridId>; fillMaxHeight lets the overlays align to its
    // bottom.
    Box(modifier = Modifier.layoutId("grid/$gridId").fillMaxHeight()) {
        Spacer(Modifier.padding(bottom = 10.dp))

        // With user scrolling off, only the item gestures move this row, by animating the state to
        // a target index.
        LazyRow(
            modifier = Modifier.fillMaxHeight().align(Alignment.TopCenter),
            state = state,
            userScrollEnabled = false
        ) {
            // Keyed by image id, so each item's remembered zoom and offset stay with its image
            // when the list changes.
            itemsIndexed(imagesParameters, key = { _, item -> item.id }) { index, _ ->
                InternalImagesRowItem(
                    gridsManager = gridsManager,
                    settingsDataModel = settingsDataModel,
                    imagesParameters = imagesParameters,
                    index = index,
                    imageId = imageId,
                    state = state,
                    width = screenWidth,
                    height = screenHeight,
                    selectionMode = selectionMode,
                    selectedIds = selectedIds,
                    gestureStarted = gestureStarted,
                    yOffset = yOffset,
                    onBack = onBack,
                    configuration = configuration,
                    isDropdownVisible = isDropdownVisible,
                    alphaState = alphaState,
                    theme = theme,
                    zenMode = zenMode,
                    editRequest = editRequest
                )
            }
        }

        val coroutineScope = rememberCoroutineScope()

        // Builds a content Uri through FileProvider for the file at this index of gridsManager's
        // grid, which may differ from imagesParameters; an index of -1 throws.
        val uriForIndex = { index: Int ->
            val path = gridsManager.getGrid(gridId)!![index].pathToFile
            FileProvider.getUriForFile(context, "sus.test.myapp.fileprovider", File(path))
        }

        val dropdownContext = LocalContext.current

        // Passed to getDropdownActions, which shares it among the actions.
        val actionInProgress = remember { mutableStateOf(false) }

        // Uris of the shown image, or of all selected images
        var uris: List<Uri>? = null
        // With no selection, a shown id missing from the grid makes the index -1, the lookup
        // throws and uris stays null. With a selection, every selected id is mapped to its Uri.
        if (selectedIds.value.isEmpty()) {
            try {
                val index = gridsManager.getGrid(gridId)!!.indexOfFirst { it.id == imageId.value }
                uris = listOf(uriForIndex(index))
            } catch (e: Exception) {
            }
        } else {
            uris = selectedIds.value.map { selectedId ->
                uriForIndex(gridsManager.getGrid(gridId)!!.indexOfFirst { it.id == selectedId })
            }
        }

        // Returns a map from menu string ids to actions. The filter items and bottom buttons look
        // actions up by the same ids, and ?.invoke skips ids that have no entry.
        val actions = getDropdownActions(stableNavController, neuralManager, selectedIds, removeRequest, renameRequest, restoreRequest, deletePermanentlyRequest,
            styleTransferInitiated, dropdownContext, copyRequest, moveRequest, actionInProgress, imageId, gridsManager, gridId, uris, settingsDataModel, sharedPref,
            editRequest, zenMode, globalSuperBlockedLambda)

        // The filter list is composed only while editAlpha is below 1: throughout edit mode and
        // during its fade-out.
        if (editAlpha.value < 1f) {
            // The exposure before-picture is picked at random once, light or dark, and picked
            // again each time this branch re-enters composition.
            val exposureOriginal = remember {
                if (Random.nextInt(2) == 0) R.drawable.exposure_correction_light_original else R.drawable.exposure_correction_dark_original
            }
            // Each price is the "price" entry of the named one-time purchase, and the !! throws if
            // it is absent. Each trailing lambda runs the matching dropdown action.
            val filters = listOf(
                FilterItem(
                    FilterType.Default,
                    stringResource(R.string.exposure_correction_filter_text),
                    exposureOriginal,
                    R.drawable.exposure_correction_result,
                    purchaseDataBase.getOneTimePurchase("exposure_correction")["price"]!!,
                    true
                ) {
                    actions[R.string.dropdown_exposure_correction_text]?.invoke()
                },
                FilterItem(
                    FilterType.Default,
                    stringResource(R.string.color_correction_filter_text),
                    R.drawable.color_correction_original_filter,
                    R.drawable.color_correction_result,
                    purchaseDataBase.getOneTimePurchase("color_correction")["price"]!!,
                    false
                ) {
                    actions[R.string.dropdown_color_correction_text]?.invoke()
                },
                FilterItem(
                    FilterType.Special,
                    stringResource(R.string.recolor_hair_filter_text),
                    R.drawable.hair_recolor_original,
                    R.drawable.hair_recolor_result,
                    purchaseDataBase.getOneTimePurchase("custom_change_hair_color")["price"]!!,
                    true
                ) {
                    actions[R.string.dropdown_recolor_hair_text]?.invoke()
                }
            )
            // zIndex 10000 keeps the list above the bottom column (1001) and both rows.
            FilterList(
                theme,
                Modifier.align(Alignment.BottomCenter).fillMaxWidth().zIndex(10000f).graphicsLayer {
                    alpha = 1 - editAlpha.value
                },
                filters,
                purchaseDataBase
            )
        }

        NeuralRunOrFailInterface(theme, neuralManager, stableNavController, billingListDispatcher, purchaseDataBase, smartlook, imageId)

        // Remembered without keys, so the column keeps the height from its first composition.
        // Example: an 800dp screen with fast scrolling on and no edit gives 0.175 × 800 = 140dp.
        val barsHeight = remember {
            bottomBarFraction(editRequest.value, settingsDataModel, screenHeight.value) * screenHeight
        }

        Column(
            modifier = Modifier.height(barsHeight).graphicsLayer {
                // Outside zen mode the column is lifted by the top bar height; in zen mode it is
                // not.
                val zenShift = -TopBarHeight.toPx() * (if (!zenMode.value) 1 else 0).toFloat()
                val heightPx = screenHeight.toPx()
                val fastScrolling = settingsDataModel.settingsData["fullscreen_fast_scrolling"]!!["value"].toBoolean()
                // Example on a 2400px screen: fast scrolling off puts the column 0.925 × 2400 =
                // 2220px down; with fast scrolling on the factor is 0.825, giving 1980px. The zen
                // shift then applies on top.
                translationY = (0.925f - (if (fastScrolling) 1 else 0).toFloat() * 0.1f) * heightPx + zenShift
                alpha = zenAlpha.value
            }.zIndex(1001f)
        ) {
            // The thumbnail strip exists only with fast scrolling on. A thumbnail tap sets imageId
            // and scrolls the main row to it, jumping first when it is more than 5 items away.
            if (settingsDataModel.settingsData["fullscreen_fast_scrolling"]!!["value"].toBoolean()) {
                LazyRow(modifier = Modifier, state = internalState, userScrollEnabled = true) {
                    itemsIndexed(imagesParameters, key = { _, item -> item.id }) { index, _ ->
                        InternalImagesRowItem(
                            modifier = Modifier.graphicsLayer { alpha = editAlpha.value },
                            gridsManager = gridsManager,
                            settingsDataModel = settingsDataModel,
                            imagesParameters = imagesParameters,
                            index = index,
                            imageId = imageId,
                            state = internalState,
                            width = screenWidth,
                            height = screenHeight,
                            isThumbnail = true,
                            selectionMode = selectionMode,
                            selectedIds = selectedIds,
                            gestureStarted = gestureStarted,
                            yOffset = yOffset,
                            onBack = onBack,
                            configuration = configuration,
                            isDropdownVisible = isDropdownVisible,
                            alphaState = alphaState,
                            theme = theme,
                            zenMode = zenMode,
                            onClick = {
                                imageId.value = imagesParameters[index].id
                                coroutineScope.launch {
                                    smartScrollLazyRow(state, index, 5)
                                }
                            },
                            editRequest = editRequest
                        )
                    }
                }
            }

            // Share is tested first, then the two delete variants and edit; any other id throws,
            // so dropdownItems may only hold these four.
            val icons = dropdownItems.map { item ->
                if (item != R.string.dropdown_share_text) {
                    when (item) {
                        R.string.dropdown_delete_permanently_text, R.string.dropdown_delete_text -> R.drawable.delete_icon_white
                        R.string.dropdown_edit -> R.drawable.ai_icon
                        else -> throw Exception("$item is not supported for icons of FullScreen")
                    }
                } else {
                    R.drawable.share_bottom_white
                }
            }

            val buttonsContext = LocalContext.current

            // Takes dropdownModifier from FullScreen for the pull-to-close motion. Edit mode also
            // slides the box down by screen height × (1 - editAlpha), and its alpha multiplies
            // editAlpha by the drag fade.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent)
                    .then(modifier)
                    .graphicsLayer {
                        val hidden = 1 - editAlpha.value
                        translationY = screenHeight.toPx() * hidden
                        alpha = editAlpha.value * alphaState.value
                    }
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Buttons share the width evenly, e.g. 3 buttons on 360dp are 120dp each;
                        // a tap runs the action stored for that button's id.
                        icons.forEachIndexed { index, icon ->
                            Box(
                                modifier = Modifier
                                    .clickable {
                                        actions[dropdownItems[index]]?.invoke()
                                    }
                                    .width(screenWidth / icons.size)
                                    .graphicsLayer { alpha = alphaState.value }
                            ) {
                                // The icon is 7.5% of the screen height with 1.6% padding above
                                // and below, e.g. on 800dp a 60dp icon with 12.8dp padding.
                                val iconPadding = (0.016f * screenHeight.value).dp
                                Icon(
                                    painter = painterResource(icon),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size((0.075f * screenHeight.value).dp)
                                        .padding(top = iconPadding, bottom = iconPadding)
                                        .align(Alignment.BottomCenter)
                                        .applyBrushToMask(SolidColor(theme.iconColor))
                                )
                            }
                        }
                    }
                }
            }
        }

        // Index of the image under the row's left edge, rounded to the nearest one
        val realIndex = remember {
            // Example: width 360dp at density 3 is 1080px; first index 4 with a 600px offset gives
            // 4 + 0.556, which rounds to 5.
            derivedStateOf {
                (state.firstVisibleItemScrollOffset / screenWidth.value.dpToPx() + state.firstVisibleItemIndex.toFloat()).roundToInt()
            }
        }

        // Receives realIndex, so the small strip follows the main row's position rather than
        // imageId.
        InternalDiscretizedRow(screenWidth, Modifier.align(Alignment.BottomCenter), imagesParameters, selectionMode, theme, realIndex, settingsDataModel)
    }
}

/**
 * Strip of square crops, each a tenth of the width, that scrolls itself to realIndex whenever it
 * changes, jumping first when the target is more than 5 away; users cannot scroll it. In selection
 * mode every crop is drawn at half alpha.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun InternalDiscretizedRow(width: Dp, modifier: Modifier = Modifier, imagesParameters: List<ImageParameters>, selectionMode: State<Boolean>,
                           theme: ThemesFactory, realIndex: State<Int>, settingsDataModel: SettingsDataModel) {
    val listState = rememberLazyListState()

    LaunchedEffect(realIndex.value) {
        smartScrollLazyRow(listState, realIndex.value, 5)
    }

    LazyRow(
        modifier = Modifier.fillMaxHeight(0.1f).fillMaxWidth().then(modifier),
        state = listState,
        userScrollEnabled = false
    ) {
        itemsIndexed(imagesParameters, key = { _, item -> item.id }) { _, item ->
            GlideImage(
                model = item.pathToFile,
                contentDescription = "",
                modifier = Modifier.size(width * 0.1f).graphicsLayer {
                    alpha = if (selectionMode.value) 0.5f else 1f
                },
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * One entry of either row. A full-size item handles the zoom, swipe, pull and tap gestures, zen
 * scaling, selection animations and the selection indicator. A thumbnail only draws a small crop
 * and reports taps through onClick. offset, scale and the gesture flags are remembered per item,
 * so with keyed rows they stay with their image.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun InternalImagesRowItem(modifier: Modifier = Modifier, gridsManager: GridsManager, settingsDataModel: SettingsDataModel, imagesParameters: List<ImageParameters>,
                          index: Int, imageId: MutableState<String>, state: LazyListState, width: Dp, height: Dp, isThumbnail: Boolean = false,
                          selectionMode: State<Boolean>, selectedIds: MutableState<Set<String>>, gestureStarted: MutableState<Boolean>,
                          yOffset: MutableState<Float>, onBack: () -> Unit, configuration: Configuration, isDropdownVisible: MutableState<Boolean>,
                          alphaState: MutableState<Float>, theme: ThemesFactory, zenMode: MutableState<Boolean>, onClick: () -> Unit = {},
                          editRequest: MutableState<Boolean>) {
    val item = imagesParameters[index]

    // Gesture offset in pixels. While zoomed it holds the pan divided by scale; while dragging
    // only y changes, and while swiping only x.
    var offset by remember { mutableStateOf(Offset.Zero) }
    // isSwiping and isDragging are chosen once per gesture from the dominant axis of the first
    // non-zero pan.
    var isSwiping by remember { mutableStateOf(false) }
    var isDragging by remember { mutableStateOf(false) }
    // Pinch factor; the item counts as zoomed while it is above 1.
    var scale by remember { mutableStateOf(1f) }
    val lastGestureTime = remember { mutableStateOf(System.currentTimeMillis()) }

    val scope = rememberCoroutineScope()

    // An Animatable so the colour drawn behind the image can fade: to black in 600 ms on entering
    // zen mode and back to transparent in 150 ms.
    val backgroundColor = remember { Animatable(if (zenMode.value) Color.Black else Color.Transparent) }

    LaunchedEffect(zenMode.value) {
        if (zenMode.value) {
            backgroundColor.animateTo(Color.Black, tween(600))
        } else {
            backgroundColor.animateTo(Color.Transparent, tween(150))
        }
    }

    val imageScale = remember { mutableStateOf(1f) }
    var fitScale by remember { mutableStateOf(1f) }
    val zenScale = remember { mutableStateOf(1f) }
    val zenShift = remember { mutableStateOf(0f) }
    val normalTargetScale = remember { mutableStateOf(1f) }
    val zenTargetScale = remember { mutableStateOf(1f) }
    val imageHeightPx = remember { mutableStateOf(0) }

    // Computes the zen layout factors once, on the IO dispatcher; fit is 1 minus the bottom bar
    // share. Example: no edit and fast scrolling off give fit 0.925. A height of 800dp at density
    // 3 then gives imageHeightPx 2400, zenShift 90, normalTargetScale 1/0.925 ≈ 1.081 and
    // zenTargetScale 0.925. Until it finishes, the scales stay 1 and the heights 0.
    LaunchedEffect(true) {
        scope.launch(Dispatchers.IO) {
            val heightPx = height.value.dpToPx()
            val fit = 1f - bottomBarFraction(editRequest.value, settingsDataModel, height.value)
            imageHeightPx.value = heightPx.roundToInt()
            imageScale.value = fit
            fitScale = fit
            zenScale.value = 1f
            zenShift.value = (1f - fit) * heightPx / 2
            normalTargetScale.value = 1f / fit
            zenTargetScale.value = fit
        }
    }

    // Each animation rests at its own target while the other branch is applied, so a switch starts
    // from a matching value. Entering zen, the zen scale runs 0.925 → 1; leaving it, the normal
    // scale runs 1.081 → 1.
    val normalScaleAnimation = animateFloatAsState(
        if (!zenMode.value) 1f else normalTargetScale.value, tween(303)
    )
    val zenScaleAnimation = animateFloatAsState(
        if (zenMode.value) 1f else zenTargetScale.value, tween(304)
    )

    val barHeightPx = TopBarHeight.value.dpToPx()
    val heightPx = height.value.dpToPx()
    // freeSpace is the top bar height minus the bottom bar height in pixels.
    val freeSpace = barHeightPx - bottomBarFraction(editRequest.value, settingsDataModel, height.value) * heightPx
    // Since zenScale stays 1, this is (1 - fit) × image height / 2 + freeSpace / 2, e.g. 90px +
    // freeSpace / 2 with fit 0.925 on 2400px.
    val zenTranslation = (zenScale.value - fitScale) * imageHeightPx.value.toFloat() / 2 + freeSpace / 2
    // In zen mode translationY is zenOffset + zenTranslation, which slides from zenTranslation to
    // 0 as zenOffset runs to -zenTranslation. Leaving zen, translationY is zenOffset alone, going
    // from -zenTranslation back to 0.
    val zenOffset = animateFloatAsState(if (zenMode.value) -zenTranslation else 0f, tween(305))

    // Outside zen mode a full item is (1 - bottom share) × height - TopBarHeight tall, e.g. 740dp
    // minus the top bar on 800dp; in zen mode it is the full height. drawBehind reads the
    // Animatable during drawing, so the colour fade redraws without rebuilding this remembered
    // modifier.
    val sizeModifier = remember(isThumbnail, zenMode.value, editRequest.value) {
        if (isThumbnail) {
            Modifier.size((0.1f * height.value).dp)
        } else {
            Modifier
                .width(width)
                .height(
                    if (!zenMode.value) {
                        (1f - bottomBarFraction(editRequest.value, settingsDataModel, height.value)) * height - TopBarHeight
                    } else {
                        height
                    }
                )
                .drawBehind {
                    drawRect(backgroundColor.value)
                }
        }
    }

    // Zen and normal scaling apply only to full images and scale from the top centre; thumbnails
    // get no transform here.
    val itemModifier = Modifier.then(sizeModifier).then(modifier).graphicsLayer {
        if (!isThumbnail) {
            if (zenMode.value) {
                scaleX = zenScaleAnimation.value
                scaleY = zenScaleAnimation.value
                translationY = zenOffset.value + zenTranslation
                transformOrigin = TransformOrigin(0.5f, 0f)
            } else {
                scaleX = normalScaleAnimation.value
                scaleY = normalScaleAnimation.value
                translationY = zenOffset.value
                transformOrigin = TransformOrigin(0.5f, 0f)
            }
        }
    }

    Box(modifier = itemModifier) {
        // Selected images animate to 0.5 alpha and 0.9 scale, others in selection mode to 0.9
        // alpha and 0.95 scale, and all images lift by the selection shift.
        val isSelected = remember { derivedStateOf { selectedIds.value.contains(item.id) } }

        val selectionAlpha = animateFloatAsState(
            if (selectionMode.value) (if (isSelected.value) 0.5f else 0.9f) else 1f,
            animationSpecProvider()
        )
        val selectionShift = animateFloatAsState(
            if (selectionMode.value) -0.15f else 0f,
            animationSpecProvider()
        )
        val selectionScale = animateFloatAsState(
            if (selectionMode.value) (if (isSelected.value) 0.9f else 0.95f) else 1f,
            animationSpecProvider()
        )

        val shiftFactor = remember { 0.6f }

        // Set after a pinch whenever the scale ends up above 1.
        val isZoomed = remember { mutableStateOf(false) }

        val contentScale = remember(isThumbnail) {
            if (!isThumbnail) ContentScale.Fit else ContentScale.Crop
        }

        // Keyed on Unit, so the handler starts once per item; it reads the modes through State
        // objects to see their current values.
        val imageModifier = Modifier
            .pointerInput(Unit) {
                if (isThumbnail) return@pointerInput
                // Pinch to zoom, horizontal swipe to the neighbour image, pull down to close
                awaitEachGesture {
                    // requireUnconsumed = false lets the gesture start even if another handler
                    // already consumed the down.
                    awaitFirstDown(requireUnconsumed = false)
                    gestureStarted.value = true
                    lastGestureTime.value = System.currentTimeMillis()
                    do {
                        val event = awaitPointerEvent()
                        // In edit mode, in selection mode or with the dropdown open, movement is
                        // ignored, but the loop still waits for all fingers to lift.
                        if (!editRequest.value && !selectionMode.value && !isDropdownVisible.value) {
                            val zoom = event.calculateZoom()
                            val pan = event.calculatePan()
                            if (zoom != 1f) {
                                scale *= zoom
                                isZoomed.value = scale > 1f
                            }
                            if (isZoomed.value) {
                                // Subtracting pan / scale means translationX = scale × -offset.x
                                // moves the content by exactly the finger distance.
                                offset -= pan / scale
                            } else if (pan != Offset.Zero) {
                                if (!isDragging && !isSwiping) {
                                    // A tie between the axes counts as a drag. A pull down
                                    // (positive pan.y) drives offset.y negative.
                                    if (abs(pan.x) > abs(pan.y)) isSwiping = true else isDragging = true
                                }
                                offset = if (isDragging) Offset(0f, offset.y - pan.y) else Offset(offset.x + pan.x, 0f)
                            }
                            // Changes are consumed only when something moved, so a still press can
                            // still become a tap or long press.
                            if (zoom != 1f || pan != Offset.Zero) {
                                event.changes.forEach { it.consume() }
                            }
                        }
                    } while (event.changes.any { it.pressed })
                    gestureStarted.value = false
                    // A pull below half the item height closes the viewer, e.g. offset.y under
                    // -1200px for 2400px.
                    if (isDragging && offset.y < -height.toPx() / 2) {
                        onBack()
                    }
                    if (isSwiping) {
                        // More than half the width left moves to the next image, more than half
                        // right to the previous one, and the result is clamped to the list.
                        // Example: width 1080px and offset.x -600 give index + 1, while the last
                        // image stays put.
                        val target = when {
                            offset.x < -width.toPx() / 2 -> index + 1
                            offset.x > width.toPx() / 2 -> index - 1
                            else -> index
                        }.coerceIn(0, imagesParameters.lastIndex)
                        imageId.value = imagesParameters[target].id
                        scope.launch {
                            state.animateScrollToItem(target)
                        }
                    }
                    // A zoomed gesture keeps offset and scale, so the zoom persists between
                    // gestures. Pinching back to 1 or below clears isZoomed, and the release then
                    // resets both.
                    if (!isZoomed.value) {
                        offset = Offset.Zero
                        scale = 1f
                    }
                    if (isDragging) {
                        // Restores the buttons' alpha after a pull that did not close the viewer.
                        alphaState.value = 1f
                    }
                    isDragging = false
                    isSwiping = false
                }
            }
            .pointerInput(Unit) {
                // A long press starts selection with this image, turning zen off and resetting the
                // zoom. Taps are checked in order: thumbnail click, closing the dropdown, edit
                // mode, toggling selection, leaving the zoom, and otherwise toggling zen mode.
                detectTapGestures(
                    onLongPress = {
                        if (!isThumbnail && !editRequest.value && !isDropdownVisible.value) {
                            zenMode.value = false
                            selectedIds.value = selectedIds.value + item.id
                            offset = Offset.Zero
                            scale = 1f
                        }
                    },
                    onTap = {
                        if (isThumbnail) {
                            onClick()
                        } else if (isDropdownVisible.value) {
                            isDropdownVisible.value = false
                        } else if (editRequest.value) {
                            gestureStarted.value = false
                        } else if (selectionMode.value) {
                            selectedIds.value = if (item.id in selectedIds.value) selectedIds.value - item.id else selectedIds.value + item.id
                        } else if (isZoomed.value) {
                            isZoomed.value = false
                            offset = Offset.Zero
                            scale = 1f
                        } else {
                            zenMode.value = !zenMode.value
                        }
                    }
                )
            }
            .graphicsLayer {
                // The drag shift applies to pulls and to zoomed panning, scaled like the
                // horizontal pan.
                val dragShift = if (!isDragging && !isZoomed.value) {
                    0f
                } else {
                    scale * -offset.y
                }
                val screenHeightPx = configuration.screenHeightDp.dp.toPx()
                // Lift in selection mode: -0.15 * 0.6 = -0.09 of the screen height, e.g. -216px on
                // 2400px. Thumbnails stay in their strip.
                val liftPx = screenHeightPx * selectionShift.value * shiftFactor
                translationY = (if (isThumbnail) 0f else liftPx) + dragShift
                translationX = if (isZoomed.value) scale * -offset.x else 0f
                // yOffset tracks offset.y, which a pull down makes negative; readers take its
                // absolute value.
                yOffset.value = if (!isZoomed.value && !isSwiping) offset.y else 0f
                // While pulling down the image fades out
                var dragAlpha = 1f
                if (isDragging) {
                    // The fade reaches 0 at half the height, e.g. on 2400px offset.y -600 gives
                    // 0.5 and -1200 gives 0. It is copied to alphaState so the bottom buttons fade
                    // with it.
                    dragAlpha = MathUtils.clamp(offset.y / (height.toPx() / 2) + 1, 0f, 1f)
                    alphaState.value = dragAlpha
                }
                alpha = selectionAlpha.value * dragAlpha
                scaleX = selectionScale.value * scale
                scaleY = selectionScale.value * scale
                // Zoomed images scale from the top-left corner so the pan translations line up;
                // otherwise they scale from the centre.
                transformOrigin = if (isZoomed.value) TransformOrigin(0f, 0f) else TransformOrigin(0.5f, 0.5f)
            }
            .then(sizeModifier)

        // Full images load with every disk cache strategy and a placeholder. Thumbnails are
        // requested at a square size of 10% of height.value, e.g. 80 for 800.
        GlideImage(
            model = item.pathToFile,
            contentDescription = "",
            modifier = imageModifier,
            contentScale = contentScale
        ) {
            if (!isThumbnail) {
                it
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(gridsManager.getBackgroundDrawable())
            } else {
                val thumbnailSize = (height.value * 0.1f).toInt()
                it
                    .override(thumbnailSize, thumbnailSize)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(gridsManager.getBackgroundDrawable())
            }
        }

        // The check indicator fades in with selection mode and is drawn only on full images.
        val checkAlpha = animateFloatAsState(if (selectionMode.value) 1f else 0f, animationSpecProvider())

        if (!isThumbnail) {
            SelectionIndicator(
                id = item.id,
                modifier = Modifier.graphicsLayer { alpha = checkAlpha.value },
                alignment = Alignment.BottomEnd,
                selectedIds = selectedIds,
                width = (width.value * 0.9f).dp,
                height = (0.8f * height.value).dp,
                theme = theme,
                color = theme.accentColor
            )
        }
    }
}

// Share of the screen height taken by the bottom bar
fun bottomBarFraction(editMode: Boolean, settingsDataModel: SettingsDataModel, height: Float): Float {
    // Outside edit mode the share is 0.075, or 0.175 with fast scrolling. In edit mode it is 295 /
    // height, e.g. 0.369 for 800; callers pass dp values, and a height of 0 gives Infinity.
    val fraction: Float
    if (!editMode) {
        val fastScrolling = settingsDataModel.settingsData["fullscreen_fast_scrolling"]!!["value"].toBoolean()
        fraction = (if (fastScrolling) 1 else 0).toFloat() * 0.1f + 0.075f
    } else {
        fraction = 295 / height
    }
    return fraction
}

fun formatDate(seconds: Long, settingsDataModel: SettingsDataModel): String {
    // Seconds become milliseconds for Android's DateFormat, where LL is the month number and LLL
    // the short month name. An unknown DATE_FORMAT value throws, and a missing key throws at the
    // !!.
    val millis = seconds * 1000
    return when (settingsDataModel.settingsData["DATE_FORMAT"]!!["value"]) {
        "MONTH_YEAR" -> DateFormat.format("LL yyyy", millis).toString()
        "YEAR_MONTH" -> DateFormat.format("yyyy LL", millis).toString()
        "MONTHNAME_SHORTYEAR" -> DateFormat.format("LLL yy", millis).toString()
        "SHORTYEAR_MONTHNAME" -> DateFormat.format("yy LLL", millis).toString()
        "MONTHNAME_YEAR" -> DateFormat.format("LLL yyyy", millis).toString()
        "YEAR_MONTHNAME" -> DateFormat.format("yyyy LLL", millis).toString()
        else -> throw Exception("Unsupported date format " + settingsDataModel.settingsData["DATE_FORMAT"]!!["value"])
    }
}

// Exif orientation to rotation in degrees
fun exifToDegrees(orientation: Int): Int {
    // Orientation codes 3, 6 and 8 map to 180, 90 and 270 degrees; every other code, including the
    // normal one, gives 0.
    return when (orientation) {
        3 -> 180
        6 -> 90
        8 -> 270
        else -> 0
    }
}

/**
 * Uses the system display metrics, not a composition's density; e.g. 10dp at density 3 gives 30px.
 */
fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
}

// Last path segment, cut in the middle when longer than maxLength
fun shortenName(maxLength: Int, name: String): String {
    // Example: maxLength 10 and "a/b/longfilename.jpg" give "longfilename.jpg" (16 chars), so half
    // is 5 and the result is "longf...e.jpg", 13 chars. The result can exceed maxLength by 3, and
    // an odd maxLength drops one character.
    var shortName = name.split("/").last()
    if (shortName.length > maxLength) {
        val half = maxLength / 2
        shortName = shortName.substring(0, half) + "..." + shortName.substring(shortName.length - half, shortName.length)
    }
    return shortName
}

// Jumps close to the target first when it is far away, then animates the rest
suspend fun _smartAnimatedScroll(index: Int, currentIndex: Int, threshold: Int, scroll: suspend (Int, Int) -> Unit, animateScroll: suspend (Int, Int) -> Unit) {
    // Example: threshold 5, current 40 and target 2 jump to min(7, 40) = 7, then animate to 2.
    // Current 2 and target 30 jump to 25, then animate. Targets within the threshold are only
    // animated. Offsets are always 0.
    if (abs(index - currentIndex) > threshold) {
        if (index < currentIndex) {
            scroll(min(threshold + index, currentIndex), 0)
        } else {
            scroll(max(index - threshold, currentIndex), 0)
        }
    }
    animateScroll(index, 0)
}

/**
 * Measures the distance from the list's first visible index.
 */
suspend fun smartScrollLazyRow(state: LazyListState, index: Int, threshold: Int) {
    _smartAnimatedScroll(
        index,
        state.firstVisibleItemIndex,
        threshold,
        { item, itemOffset -> state.scrollToItem(item, itemOffset) },
        { item, itemOffset -> state.animateScrollToItem(item, itemOffset) }
    )
}

/**
 * Scrolls a grid to item 0; from index 500 it jumps to 30, then animates the rest.
 */
suspend fun smartScrollGridToTop(state: LazyGridState) {
    _smartAnimatedScroll(
        0,
        state.firstVisibleItemIndex,
        30,
        { item, itemOffset -> state.scrollToItem(item, itemOffset) },
        { item, itemOffset -> state.animateScrollToItem(item, itemOffset) }
    )
}
