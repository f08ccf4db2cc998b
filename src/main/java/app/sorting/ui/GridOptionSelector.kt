/*
 * Writes optionValue as valueToSortBy into gridsManager.gridConfigs for gridId, keeping the other
 * fields of an existing entry or using SortingParams defaults when there is none. It calls
 * onOptionSelected only after that, so the callback sees the stored value.
 */
package app.sorting.ui

import app.gallery.grids.GridsManager
import app.gallery.grids.SortingParams

internal class DefaultGridOptionSelector(
    private val gridsManager: GridsManager,
    private val gridId: String,
    private val optionValue: Int,
    private val onOptionSelected: ((Int) -> Unit)
) : () -> Unit {
    override fun invoke() {
        val currentSortingParams = gridsManager.gridConfigs[gridId]
        if (currentSortingParams != null) {
            gridsManager.gridConfigs[gridId] = currentSortingParams.copy(valueToSortBy = optionValue)
        } else {
            gridsManager.gridConfigs[gridId] =
                SortingParams(valueToSortBy = optionValue)
        }
        onOptionSelected(optionValue)
    }
}
