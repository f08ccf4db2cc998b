/*
 * Removes one id from a grid's pinned list in state and, with persist, deletes that id's stored
 * row for the grid, returning the image unchanged. The new list is built from the snapshot passed
 * in by the caller, not read again from state.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

class UnpinElementMutator(
    private val state: GridsManager,
    private val elementId: String,
    private val gridId: String,
    private val elements: List<String>,
    private val persist: Boolean,
) : Function1<ImageParameters, ImageParameters> {

    override fun invoke(image: ImageParameters): ImageParameters {
        if (elements.contains(elementId)) {
            val updated = elements.toMutableList()
            // remove drops only the first occurrence of the id.
            updated.remove(elementId)
            state.pinnedElements[gridId] = updated
        }
        // The delete runs whether or not the id was in the in-memory list.
        if (persist) {
            val db = state.database.writableDatabase
            db.delete("pinnedElements", "gridId = ? AND elementId = ?", arrayOf(gridId, elementId))
        }
        return image
    }

}
