/*
 * Fills a lazy list with one item per entry of the items state and hands each item's content to
 * PhotoGridItemsBuilder along with that item's index. The builder only holds the callbacks, states
 * and settings passed to it and forwards them as they are. It serves as a LazyListScope receiver
 * lambda, so the list size is read again on each invocation.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.ThemesFactory
import kotlinx.coroutines.CoroutineScope

class GridItemsBuilder(
    private val keyProvider: (Int) -> String,
    private val items: MutableState<SnapshotStateList<ImageParameters>>,
    private val itemContent: @Composable (Int, @Composable (ImageParameters) -> Unit) -> Unit,
    private val modifierProvider: (ImageParameters) -> Modifier,
    private val onItemClick: (ImageParameters) -> Unit,
    private val selectedIdsState: MutableState<Set<String>>,
    private val cellSpacing: Float,
    private val zoomScale: State<Float>,
    private val settings: ThemesFactory,
    private val sortKey: String,
    private val columnCount: MutableState<Int>,
    private val photoRepository: GridsManager,
    private val filterState: MutableState<String>,
    private val navigator: GridNavigation,
    private val minCellSize: Int,
    private val maxCellSize: Int,
    private val gridState: LazyListState,
    private val coroutineScope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        // count is the list size when invoke runs, and keyProvider gets each index in 0 until
        // count, so it must return a distinct key per index or the lazy list rejects the
        // duplicates.
        scope.items(
            count = items.value.size,
            key = keyProvider
        ) { index ->
            PhotoGridItemsBuilder(
                content = itemContent,
                itemModifier = modifierProvider,
                onItemClick = onItemClick,
                selectedKeys = selectedIdsState,
                widthFraction = cellSpacing,
                scale = zoomScale,
                palette = settings,
                groupKey = sortKey,
                selectedIndex = columnCount,
                photoData = photoRepository,
                focusedId = filterState,
                navigation = navigator,
                index = minCellSize,
                columns = maxCellSize,
                listState = gridState,
                coroutineScope = coroutineScope
            ).invoke(this, index)
        }
    }
}
