/*
 * Raises the loading flag, drops one grid's cached result list, then navigates back, all in a
 * single call.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation

class ClearResultsAction(
    private val isLoading: MutableState<Boolean>,
    private val gridsViewModel: GridsManager,
    private val onBack: GridNavigation,
    private val gridId: String
) : () -> Unit {
    override fun invoke() {
        isLoading.value = true
        // For example, grid "42" maps to the key "42_results".
        val key = "${gridId}_results"
        gridsViewModel.gridLists.remove(key)
        onBack.onBack()
    }
}
