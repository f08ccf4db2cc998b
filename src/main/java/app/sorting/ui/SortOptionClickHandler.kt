/*
 * Invoking this function object records optionId as the current choice and writes the matching
 * sort direction into gridsManager.gridConfigs for gridId. It reports optionId to onSelected last.
 */
package app.sorting.ui

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.gallery.grids.SortingParams
import sus.test.myapp.R

internal class DefaultSortOptionClickHandler(
    private val selectedState: MutableState<Int>,
    private val optionId: Int,
    private val gridsManager: GridsManager,
    private val gridId: String,
    private val onSelected: ((Int) -> Unit)
) : () -> Unit {
    override fun invoke() {
        selectedState.value = optionId
        val isAscending =
            optionId == R.string.sorting_dialog_ascending // Determine sorting order based on optionId

        val currentSortingParams = gridsManager.gridConfigs[gridId]
        // copy keeps the existing valueToSortBy and changes only ascending, which is true solely
        // for R.string.sorting_dialog_ascending.
        if (currentSortingParams != null) {
            gridsManager.gridConfigs[gridId] = currentSortingParams.copy(ascending = isAscending)
        } else {
            gridsManager.gridConfigs[gridId] =
                SortingParams(ascending = isAscending)
        }
        onSelected(optionId) // Notify the caller about the selected option
    }
}
