/*
 * Pins a grid element at a requested position as a suspendable job. It starts from the grid's
 * pinned-id list, or an empty one, finds the element by id, removes it from the grid, then re-adds
 * the element returned by PinElementMutator, which updates the pinned list and storage along the
 * way.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.grid.sorting.internalAddElementToGrid
import app.grid.sorting.removeFromGrid
import kotlin.jvm.internal.Ref

class PinElementJob(
    private val state: GridsManager,
    private val gridId: String,
    private val elementId: String,
    private val position: Int,
    private val onPin: Function0<Unit>,
    private val onRepin: Function2<Int, Int, Unit>,
    private val persist: Boolean,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val elementsRef = Ref.ObjectRef<List<String>>()
        elementsRef.element = state.pinnedElements[gridId] ?: emptyList()
        val gridElements = state.gridLists[gridId]
        if (gridElements != null) {
            val mutator = PinElementMutator(
                elementsRef,
                elementId,
                onRepin,
                position,
                state,
                gridId,
                onPin,
                persist
            )
            // first throws NoSuchElementException when no element has this id, while a missing
            // grid list skips the whole job.
            val matched = gridElements.first(ImageIdMatcher2(elementId))
            state.removeFromGrid(matched, gridId)
            internalAddElementToGrid(state, mutator(matched), gridId)
        }
    }

}
