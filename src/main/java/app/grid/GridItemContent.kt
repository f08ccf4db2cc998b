/*
 * Renders one lazy-grid cell. The item wrapper is asked for the element at the given index and
 * gets a slot that builds a PhotoGridItemContent from every field here, then invokes it with that
 * element. The class only forwards its fields. GridItemsScope hands the same selection, index,
 * string and modifier states to every cell, so a write from one cell is seen by all of them.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope

class GridItemContent(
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
    val coroutineScope: CoroutineScope,
) {
    /**
     * A new PhotoGridItemContent is built each time the wrapper calls the slot; nothing is cached
     * on this instance.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The cell body renders the element at index.
        itemWrapper(index) { element ->
            PhotoGridItemContent(scope, floatState, itemModifier, themesFactory, label, selection, indexState, gridsManager, stringState, album, changed, defaults, modifierState, gridState, coroutineScope)
                .invoke(element)
        }
    }
}
