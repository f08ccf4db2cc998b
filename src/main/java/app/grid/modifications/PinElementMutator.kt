/*
 * Inserts an id into a grid's pinned list at a position, reporting an earlier pin's move through
 * onMove. The shared Ref holds the working list, and the final list goes to state.pinnedElements
 * before onPinned runs. With persist, all of the grid's stored rows are replaced so each row's
 * position matches the list index. The image is returned unchanged.
 */
package app.grid.modifications

import android.content.ContentValues
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import kotlin.jvm.internal.Ref

class PinElementMutator(
    private val elementsRef: Ref.ObjectRef<List<String>>,
    private val elementId: String,
    private val onMove: Function2<Int, Int, Unit>,
    private val position: Int,
    private val state: GridsManager,
    private val gridId: String,
    private val onPinned: Function0<Unit>,
    private val persist: Boolean,
) : Function1<ImageParameters, ImageParameters> {

    override fun invoke(image: ImageParameters): ImageParameters {
        if (elementsRef.element.contains(elementId)) {
            val elem = elementsRef.element.indexOf(elementId)
            // The target is clamped to the last index of the list before removal: pinned [a, b, c]
            // with b moved to 10 calls onMove(1, 2).
            onMove(elem, minOf(position, elementsRef.element.size - 1))
            val withoutElement = elementsRef.element.toMutableList()
            // remove drops only the first occurrence of the id.
            withoutElement.remove(elementId)
            elementsRef.element = withoutElement
        }
        // A position of -1 or past the end appends the element
        val updatedList = if (position == -1) {
            elementsRef.element + elementId
        } else if (position > elementsRef.element.size) {
            elementsRef.element + elementId
        } else {
            val copy = elementsRef.element.toMutableList()
            // With [a, c] left and position 1, the result is [a, b, c]. A position equal to the
            // size also appends, and a negative position other than -1 makes add throw
            // IndexOutOfBoundsException.
            copy.add(position, elementId)
            copy
        }
        elementsRef.element = updatedList
        state.pinnedElements[gridId] = updatedList
        onPinned()
        if (persist) {
            // The grid's rows are written again, so every pin keeps its index in the new order.
            val db = state.database.writableDatabase
            db.delete("pinnedElements", "gridId = ?", arrayOf(gridId))
            elementsRef.element.forEachIndexed { actualIndex, pinnedId ->
                val values = ContentValues()
                values.put("gridId", gridId)
                values.put("elementId", pinnedId)
                values.put("position", actualIndex)
                db.insert("pinnedElements", null, values)
            }
        }
        return image
    }

}
