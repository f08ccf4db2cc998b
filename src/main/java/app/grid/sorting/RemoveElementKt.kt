package app.grid.sorting

import app.gallery.container.findIndex
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

/**
 * Removes [element] from grid [gridId], if it is there.
 */
internal fun GridsManager.removeFromGrid(element: ImageParameters, gridId: String) {
    val pos = gridList[gridId]?.findIndex { it.id == element.id } ?: return
    if (pos == -1) return
    // The order must stay as it is: prepareChange, removal, notifyRemoved at the same index, then
    // the callback.
    gridList[gridId]?.prepareChange()
    gridList[gridId]?.removeAt(pos)
    gridList[gridId]?.notifyRemoved(pos, true)
    ProgressCallbacks.onElementRemoved(element, null, this, gridId)
}
