/*
 * Toggles select-all over the image entries the repository returns for the query, and treats a
 * null grid as empty.
 */
package app.grid

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager

class SelectedItemsUpdater(
    private val selectedIds: MutableState<Set<String>>,
    private val repository: GridsManager,
    private val query: String
) : () -> Unit{
    override fun invoke() {
        val selectedCount = selectedIds.value.size
        val countBefore = repository
            .getGrid(query).orEmpty()
            .filter { it.isImage }
        // Only counts are compared, so any selection of equal size counts as full. With no images
        // and nothing selected, 0 equals 0 and the selection stays empty.
        if (selectedCount == countBefore.size) {
            /// every selectable item is already selected, so deselect all.
            selectedIds.value = emptySet()
        } else {
            val countAfter = repository
                .getGrid(query).orEmpty()
                .filter { it.isImage }
            /// otherwise select every selectable item.
            selectedIds.value = countAfter.map { grid -> grid.id }.toSet()
        }
    }
}
