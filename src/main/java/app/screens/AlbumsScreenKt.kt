/*
 * Renders an album's photo grid by preparing per-album dropdown option lists, a visibility
 * predicate, a title lambda and a tile-click handler, then passing them all positionally to
 * gridScreen. The create callback given to gridScreen only sets isAddAlbumDialogOpened, which
 * NewAlbumDialog reads, so the two share that state. CreateNewButton derives its visibility, alpha
 * and vertical offset from a LazyGridState and the current selection. adjustColorBrightness
 * rescales a colour's channels toward a fixed target brightness.
 */
package app.screens

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.ui.NewAlbumDialog
import app.grid.GridNavigation
import app.grid.gridScreen
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.ui.applyBrushToMask
import sus.test.myapp.R
import kotlin.math.absoluteValue
import kotlin.math.pow

/**
 * A 350 ms fade with no delay, used by CreateNewButton to animate its alpha.
 */
val fadeTweenSpec = tween<Float>(durationMillis = 350, delayMillis = 0)

/**
 * Most choices here branch on whether albumId is "rootAlbum" or "blockedAlbum". The settingsData
 * lookups use !!, so a missing "trash" or "allow_nested_albums" entry throws during composition.
 */
@Composable
fun AlbumsScreen(
    stableNavController: GridNavigation,
    rowsAmount: MutableState<Int>,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    albumId: String = "rootAlbum",
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    selectedAlbum: MutableState<String>,
    onAlbumSelected: ((String) -> Unit)? = null,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    sharedPref: SharedPreferences,
) {

    // remember keeps the flag across recompositions; only the create callback sets it true.
    val isAddAlbumDialogOpened = remember { mutableStateOf(false) }

    val applicationContext = LocalContext.current

    // These strings are read during composition because albumName is a plain lambda, and
    // stringResource, being composable, cannot be called from it.
    val blockedAlbumName = stringResource(R.string.blocked_album_name)
    val screenshotsAlbumName = stringResource(R.string.screenshots_album_name)
    val downloadsAlbumName = stringResource(R.string.downloads_album_name)

    val albumKeyTag = AlbumKeys.albumKeyMapper(albumId)

    val isGlobalSliderOntopShown = remember { mutableStateOf(false) }

    // Every album except the root shows the important buttons.
    val isImportantButtonsShown = albumId != "rootAlbum"

    val albumsPrefetchOptionsList = listOf(
        R.string.dropdown_show_hidden_text,
        R.string.dropdown_list_text,
    )

    // The trash entry is added only when the setting's value reads "true", ignoring case;
    // toBoolean gives false for any other text or null.
    val albumsMultipleDropdownOptionsList = albumsPrefetchOptionsList +
            (if (settingsDataModel.settingsData["trash"]!!["value"].toBoolean())
                listOf(R.string.dropdown_trash_text)
            else emptyList())

    // Inside blockedAlbum only delete is offered; elsewhere copy, move, set cover and rename
    // follow it.
    val filesMultipleDropdownOptionsList = listOf(
        R.string.dropdown_delete_text,
    ) +
            if (albumId != "blockedAlbum") {
                listOf(
                    R.string.dropdown_copy_to_album_text,
                    R.string.dropdown_move_to_album_text,
                    R.string.dropdown_set_cover_text,
                    R.string.dropdown_rename_text,
                )
            } else {
                emptyList()
            }

    // The order is file options, block, pin, hide. In blockedAlbum this gives delete, block, hide;
    // elsewhere eight entries: delete, copy, move, set cover, rename, block, pin, hide.
    val albumsMultipleDropdownOptionsListFull =
        filesMultipleDropdownOptionsList +
                listOf(
                    R.string.dropdown_block_text,
                ) +
                (if (albumId != "blockedAlbum") {
                    listOf(
                        R.string.dropdown_pin_text,
                    )
                } else {
                    emptyList()
                }) +
                listOf(
                    R.string.dropdown_hide_text,
                )

    // The single-item file options omit set cover and rename even outside blockedAlbum.
    var filesSingularDropdownOptionsList = listOf(
        R.string.dropdown_delete_text,
    ) +
            if (albumId != "blockedAlbum") {
                listOf(
                    R.string.dropdown_copy_to_album_text,
                    R.string.dropdown_move_to_album_text,
                )
            } else {
                emptyList()
            }

    // In blockedAlbum this is delete, block, hide; elsewhere six entries: delete, copy, move,
    // block, pin, hide.
    val albumsSingularDropdownOptionsListFull = filesSingularDropdownOptionsList +
            listOf(
                R.string.dropdown_block_text,
            ) +
            (if (albumId != "blockedAlbum") {
                listOf(
                    R.string.dropdown_pin_text,
                )
            } else {
                emptyList()
            }) +
            listOf(
                R.string.dropdown_hide_text,
            )

    // The root album always allows peeking; nested albums follow the allow_nested_albums setting.
    var isPeeking = true
    if (albumId != "rootAlbum") {
        isPeeking = settingsDataModel.settingsData["allow_nested_albums"]!!["value"].toBoolean()
    }

    // Only the string key is chosen here: the root gets the plain middle-text key, nested albums
    // the back-button variant.
    var albumChangeString = "back_button_middle_text_additional_buttons"

    if (albumId == "rootAlbum") {
        albumChangeString = "middle_text_additional_buttons"
    }

    // Keyed on albumId, so the predicate is rebuilt only when the album changes. Hidden items pass
    // only while gridsManager is loading. The blockedAlbum tile passes only while the
    // blockedImages table holds a photo.
    val filterLambda: (ImageParameters, GridsManager) -> Boolean = remember(albumId) {
        { it, gridsManager ->
            it.characteristics[AlbumKeys.albumPathMapper(albumId)] == "true"
                    && (it.characteristics["isDeleted"] != "true")
                    && (it.characteristics["isHidden"] != "true"
                    || gridsManager.loading)
                    && (it.characteristics["albumName"] != "artStylesAlbum")
                    && ((it.characteristics["albumName"] != "blockedAlbum"
                    || gridsManager.database.queryImageIds("SELECT * FROM blockedImages", "imageId", null).isNotEmpty()))
        }
    }

    // These null and false values fill gridScreen slots that the albums screen leaves unused.
    val additionalExtensionButtonsLambda: (() -> Unit)? = null

    val additionalExtensionLambda: (() -> Unit)? = null

    val shouldIgnoreVisibility = false

    val onFilesLazyColumnFavoritesTabClicked: (() -> Unit)? = null

    // Evaluated lazily by gridScreen. The root title comes from the context cast to Activity; any
    // album id without its own string goes through shortenName with a limit of 13.
    val albumName: () -> String = {
        when (albumId) {
            "rootAlbum" -> (applicationContext as Activity).getString(R.string.albums_screen_header_title)
            "blockedAlbum" -> blockedAlbumName
            "screenshotsAlbum" -> screenshotsAlbumName
            "downloadsAlbum" -> downloadsAlbumName
            else -> shortenName(13, albumId)

        }

    }

    val additionalFloatingButtonLambda1 = null


    // Album tiles navigate to "albums/" plus their albumName and return true as handled; any other
    // item returns false and nothing happens here.
    val onButtonClicked:
                (ItemalbumsMultipleDropdownOptionsList: ImageParameters) -> Boolean = {
        val characteristics = it.characteristics
        if (characteristics["isAlbum"] == "true") {
            stableNavController.onSelect("albums/" + characteristics["albumName"])
            true
        } else {
            false
        }
    }

    // Arguments are positional, so their order must match gridScreen's parameter list; the literal
    // 0f and false values sit in fixed slots.
    gridScreen(

        stableNavController,
        gridsManager,
        neuralManager,
        albumKeyTag,
        0f,
        rowsAmount,
        theme,
        filterLambda,
        isGlobalSliderOntopShown,

        additionalExtensionButtonsLambda,
        albumChangeString,

        shouldIgnoreVisibility,
        isImportantButtonsShown,

        albumName,

        null,
        additionalExtensionLambda,
        isPeeking,

        false,
        fun() {
            // Opening the dialog only flips shared state; NewAlbumDialog does the rest.
            isAddAlbumDialogOpened.value = true
        },

        albumsMultipleDropdownOptionsList,
        albumsMultipleDropdownOptionsListFull,
        albumsSingularDropdownOptionsListFull,

        sharedPref,

        selectedAlbum,

        onAlbumSelected,

        onButtonClicked,

        false,
        false,

        onFilesLazyColumnFavoritesTabClicked,

        additionalFloatingButtonLambda1,
        settingsDataModel,
        globalSuperBlockedLambda
    )
    // Receives the same flag the create callback sets, along with the current albumId.
    NewAlbumDialog(isAddAlbumDialogOpened, theme, gridsManager, albumId)

}

/**
 * The button is fully shown only while the grid sits near its top and nothing is selected.
 */
@Composable
fun CreateNewButton(
    modifier: Modifier = Modifier,
    selectedIds: MutableState<Set<String>>,
    gridState: LazyGridState,
    onClick: () -> Unit,
    iconId: Int,
    theme: ThemesFactory,
    showOnIdle: Boolean = true,
    shrinkOnScrollFactor: Boolean = false,
    gridId: String,
    gridsManager: GridsManager
) {
    // Gives -1 when the grid has no visible items, otherwise the first visible item's pixel
    // height. derivedStateOf notifies readers only when this number changes.
    val firstVisibleItemHeight = remember {
        derivedStateOf {
            if (gridState.layoutInfo.visibleItemsInfo.isEmpty()) -1
            else gridState.layoutInfo.visibleItemsInfo[0].size.height
        }
    }

    // Needs first index 0 and either a scroll offset within half the first item's height or an
    // active scroll. With height 200, offsets up to 100 pass. If showOnIdle is set, the grid must
    // also have visible items; absoluteValue keeps the limit positive when the height is -1.
    val isButtonVisible by remember {
        derivedStateOf {
            val canBeVisible =
                gridState.firstVisibleItemIndex == 0 && (gridState.firstVisibleItemScrollOffset <= (firstVisibleItemHeight.value * 0.5).absoluteValue || gridState.isScrollInProgress) && (!showOnIdle || firstVisibleItemHeight.value >= 0)
            canBeVisible
        }
    }
    // Any selection drives the target to 0, so the button fades out during multi-select.
    val buttonAlpha by animateFloatAsState(
        targetValue = when {
            isButtonVisible && selectedIds.value.isEmpty() -> 1f
            else -> 0f
        }, animationSpec = fadeTweenSpec
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(if (!shrinkOnScrollFactor) 1f else 0.9f)
            .padding(16.dp)
            .graphicsLayer {

                // Fades the button out as the grid scrolls past the first row
                alpha = if (firstVisibleItemHeight.value == -1) {
                    // Without measured items the scroll fade is skipped, and buttonAlpha is
                    // ignored too.
                    1f
                } else {
                    // Example: height 200, rowsAmount 3, index 0, offset 100 gives 100 + 0 − 80 =
                    // 20, progress 0.1, so alpha is 0.9 × buttonAlpha. The gridConfigs lookup uses
                    // !! and throws if gridId has no config.
                    val scrollOffset =
                        gridState.firstVisibleItemScrollOffset.toFloat() +
                                gridState.firstVisibleItemIndex * (firstVisibleItemHeight.value * gridsManager.gridConfigs[gridId]!!.rowsAmount) -
                                firstVisibleItemHeight.value * 0.4f
                    val progress = (scrollOffset.coerceAtLeast(0f)) / firstVisibleItemHeight.value
                    (1f - progress) * buttonAlpha
                }
                // Ties the slide to the fade: alpha 1 gives 400 − 400 = 0, alpha 0.5 gives 300,
                // alpha 0 gives 400 px downward.
                translationY = 400.0f - (alpha * 20).pow(2)

            }
    ) {
        // Logs on every composition of the Box content.
        Log.d("Colors", theme.themeColors.colors.toString())

        // last() throws NoSuchElementException if the alternate palette is empty.
        val circleColor = theme.themeColorsAlt.colors.last()
        FloatingActionButton(onClick =
        onClick,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .border(2.dp, theme.backgroundColor, CircleShape),
            backgroundColor = circleColor,
            contentColor = theme.primaryColor,
            elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp)

        ) {
            // With a null contentDescription, accessibility services announce no label for the
            // icon; its tint comes from applyBrushToMask with the primary colour.
            Icon(


                imageVector = ImageVector.vectorResource(iconId),
                contentDescription = null,
                modifier = Modifier
                    .applyBrushToMask(SolidColor(theme.primaryColor))
            )
        }
    }
}

/**
 * The target is the midpoint of channel 0's range × 1.15, which is 0.575 for a 0..1 space.
 * Example: (0.2, 0.3, 0.4) has brightness 0.3, factor ≈1.917, result ≈(0.383, 0.575, 0.767); a
 * grey of 0.9 is darkened to 0.575.
 */
fun adjustColorBrightness(color: Color): Color {
    val r = color.red
    val g = color.green
    val b = color.blue
    val brightness = (r + g + b) / 3
    val desiredBrightness = (color.colorSpace.getMaxValue(0) + color.colorSpace.getMinValue(0)) / 2 * 1.15f
    // Pure black returns unchanged to avoid dividing by zero.
    if (brightness == 0f) return color
    val factor = desiredBrightness / brightness
    // Each channel is clamped to channel 0's range; alpha and colour space are kept.
    return Color(
        (r * factor).coerceIn(
            color.colorSpace.getMinValue(0), color.colorSpace.getMaxValue(0)
        ), (g * factor).coerceIn(
            color.colorSpace.getMinValue(0), color.colorSpace.getMaxValue(0)
        ), (b * factor).coerceIn(
            color.colorSpace.getMinValue(0), color.colorSpace.getMaxValue(0)
        ), color.alpha, color.colorSpace
    )
}
