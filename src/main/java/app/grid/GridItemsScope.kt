/*
 * Declares the grid's cells, one for each entry in the current images list. Each cell is keyed by
 * itemKey and drawn through GridItemContent. Every constructor value is passed unchanged to every
 * cell, so the cells share the states, the grid state and the coroutine scope. The instance is
 * used where a LazyGridScope content lambda is expected.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope

class GridItemsScope(
    val itemKey: (Int) -> String,
    val images: MutableState<SnapshotStateList<ImageParameters>>,
    val itemWrapper: @Composable (Int, @Composable (ImageParameters) -> Unit) -> Unit,
    val floatState: State<Float>,
    val itemModifier: (ImageParameters) -> Modifier,
    val themesFactory: ThemesFactory,
    val label: String,
    val selection: MutableState<Set<String>>,
    val indexState: MutableState<Int>,
    val gridsManager: GridsManager,
    val stringState: MutableState<String>,
    val album: GridNavigation,
    val changed: Int,
    val defaults: Int,
    val modifierState: MutableState<Modifier>,
    val gridState: LazyGridState,
    val coroutineScope: CoroutineScope
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // The count is read from images.value when the grid content runs, so a replaced or resized
        // list changes how many cells are declared. itemKey must give a distinct key per index,
        // because lazy grids reject duplicate keys.
        scope.items(
            count = images.value.size,
            key = itemKey
        ) { index ->
            GridItemContent(itemWrapper, floatState, itemModifier, themesFactory, label, selection, indexState, gridsManager, stringState, album, changed, defaults, modifierState, gridState, coroutineScope)
                .invoke(this, index)
        }
    }
}
