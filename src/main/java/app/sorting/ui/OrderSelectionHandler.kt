/*
 * Saves one grid's sort direction, taken from a chosen option id, into gridConfigs, then passes
 * that grid's valueToSortBy to onSelected.
 */
package app.sorting.ui

import app.gallery.grids.GridsManager
import app.gallery.grids.SortingParams

import sus.test.myapp.R

internal class OrderSelectionHandler(
    private val gridsManager: GridsManager,
    private val gridId: String,
    private val onSelected : (Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Any id other than the ascending string, including the descending one, means descending.
        val ascending = p1 == R.string.sorting_dialog_ascending

        // Copying keeps an existing entry's other fields, and an unknown grid gets fresh
        // SortingParams.
        gridsManager.gridConfigs.put(
            gridId,
            gridsManager.gridConfigs[gridId]?.copy(ascending = ascending)
                ?: SortingParams(ascending = ascending)
        )
        onSelected(gridsManager.gridConfigs[gridId]!!.valueToSortBy)
    }
}
