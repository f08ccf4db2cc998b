package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.navigation.ThemesFactory
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope

class GridItemContent(
    val itemWrapper: (Int, (ImageParameters, Composer, Int) -> Unit, Composer, Int) -> Unit,
    val floatState: State<Float>,
    val itemModifier: (ImageParameters) -> Modifier,
    val themesFactory: ThemesFactory,
    val label: String,
    val selection: MutableState<Set<String>>,
    val indexState: MutableState<Int>,
    val gridsManager: GridsManager,
    val stringState: MutableState<String>,
    val album: Album,
    val changed: Int,
    val defaults: Int,
    val modifierState: MutableState<Modifier>,
    val gridState: LazyGridState,
    val coroutineScope: CoroutineScope,
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, bitmask: Int) {
        var bits = bitmask
        // Compose change flags: record whether the scope and the index changed
        if ((bits and 0x0e) == 0) bits = bits or if (composer.changed(scope)) 0x04 else 0x02
        if ((bits and 0x70) == 0) bits = bits or if (composer.changed(index)) 0x20 else 0x10
        // Skip only when the flags match 0x92 under mask 0x2db, meaning scope and index both read
        // as unchanged, and the composer allows skipping.
        if ((bits and 0x2db) != 0x92 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Each traceEventStart here has a matching traceEventEnd after itemWrapper; keep
                // both inside the same branch.
                traceEventStart(-48911974, bits, -1, "com.example.susgallery.screens.grid.PhotoGrid.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GridScreen.kt:1687)")
            }
            // A fixed key gives the cell body the same group identity on every recomposition.
            val cl = composableLambda(
                composer, -1115859498, true,
                PhotoGridItemContent(scope, floatState, itemModifier, themesFactory, label, selection, indexState, gridsManager, stringState, album, changed, defaults, modifierState, gridState, coroutineScope)
            )
            // Shifting right by 3 moves the index change bits (0x70) into the first parameter's
            // slot (0x0e), so 0x20 becomes 0x04 and 0x10 becomes 0x02.
            itemWrapper(index, cl as (ImageParameters, Composer, Int) -> Unit, composer, 0x1b0 or ((bits shr 0x3) and 0x0e))
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
