/*
 * Handles a click on a sort-order option. It marks optionId in selectedState, stores the sort
 * direction in the grid's SortingParams, and only then calls onSelected.
 */
package app.sorting.ui

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.gallery.grids.SortingParams
import sus.test.myapp.R

internal class SortOptionClickAction(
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

        // Any optionId other than the ascending string ID stores ascending = false. A grid without
        // an entry gets a new SortingParams with defaults for every other field.
        val currentSortingParams = gridsManager.gridConfigs[gridId]
        if (currentSortingParams != null) {
            gridsManager.gridConfigs[gridId] = currentSortingParams.copy(ascending = isAscending)
        } else {
            gridsManager.gridConfigs[gridId] =
                SortingParams(ascending = isAscending)
        }
        onSelected(optionId) // Notify the caller about the selected option
    }
}
