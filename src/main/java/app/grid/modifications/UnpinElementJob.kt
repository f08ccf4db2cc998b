/*
 * Unpins an element from a grid as a suspendable job. It does nothing unless the grid has both a
 * pinned list and a grid list. It then finds the element by id, removes it from the grid and
 * re-adds the element returned by UnpinElementMutator.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.grid.sorting.internalAddElementToGrid
import app.grid.sorting.removeFromGrid

class UnpinElementJob(
    private val state: GridsManager,
    private val gridId: String,
    private val elementId: String,
    private val persist: Boolean,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val db = persist
        val elements = state.pinnedElements[gridId]
        if (elements != null) {
            val mutator = UnpinElementMutator(state, elementId, gridId, elements, db)
            val gridElements = state.gridLists[gridId]
            if (gridElements != null) {
                // first throws NoSuchElementException if no element in the grid has this id.
                val matched = gridElements.first(ElementIdMatcher(elementId))
                state.removeFromGrid(matched, gridId)
                internalAddElementToGrid(state, mutator(matched), gridId)
            }
        }
    }

}
