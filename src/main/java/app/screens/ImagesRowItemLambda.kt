/*
 * Composable item renderer for a lazy row of images. For each item index it builds a modifier that
 * animates placement changes and applies a slide-down graphics layer driven by offsetState. It
 * then prepares a scroll action from the item list and the second list state, and delegates
 * drawing to InternalImagesRowItem. The MutableState holders for selection, expansion, progress,
 * visibility, alpha, dismissal and loading are passed straight through. The row item therefore
 * reads and writes the same values as every other holder of those states.
 */
package app.screens

import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values are captured once; per-item data comes only from itemIdx, so one instance can
 * render many items.
 */
class ImagesRowItemLambda(private val spacing: Float,
                          private val itemWidth: Float,
                          private val index: Int,
                          private val rowCount: Int,
                          private val columnCount: Int,
                          private val spacingPx: Int,
                          private val configuration: Configuration,
                          private val listState: LazyListState,
                          private val secondListState: LazyListState,
                          private val selectedId: MutableState<String>,
                          private val selectedIds: MutableState<Set<String>>,
                          private val expandedState: MutableState<Boolean>,
                          private val progress: MutableState<Float>,
                          private val visibleState: MutableState<Boolean>,
                          private val alphaState: MutableState<Float>,
                          private val dismissState: MutableState<Boolean>,
                          private val loadingState: MutableState<Boolean>,
                          private val offsetState: State<Float>,
                          private val isScrolling: State<Boolean>,
                          private val settingsDataModel: SettingsDataModel,
                          private val screenState: ThemesFactory,
                          private val gridsManager: GridsManager,
                          private val items: MutableList<ImageParameters>,
                          private val onItemClick: () -> Unit,
                          private val coroutineScope: CoroutineScope
) : @Composable (LazyItemScope, Int) -> Unit{
    // animateItemPlacement is an experimental foundation API, so this opt-in is needed for the
    // call to compile.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke(scope: LazyItemScope, itemIdx: Int) {
        // animateItemPlacement is an extension on LazyItemScope, so it needs with(scope). The
        // remember keyed on offsetState and itemWidth keeps one layer block across recompositions
        // and rebuilds it only when either key changes.
        val modifier = with(scope) { Modifier.animateItemPlacement() }
            .graphicsLayer(remember(offsetState, itemWidth) { SlideDownLayer(offsetState, itemWidth.dp) })

        // Not remembered, so it is rebuilt on each recomposition and captures the current item
        // index and the second list's state.
        val smoothScrollToImage = LaunchScrollToImage(
            coroutineScope,
            selectedId,
            items,
            itemIdx,
            secondListState
        )

        // Spacing and item width arrive as floats and are converted to dp here. The literal true
        // fills the parameter after the item width.
        InternalImagesRowItem(
            modifier,
            gridsManager,
            settingsDataModel,
            items,
            itemIdx,
            selectedId,
            listState,
            spacing.dp,
            itemWidth.dp,
            true,
            isScrolling,
            selectedIds,
            expandedState,
            progress,
            onItemClick,
            configuration,
            visibleState,
            alphaState,
            screenState,
            dismissState,
            smoothScrollToImage,
            loadingState)
    }
}
