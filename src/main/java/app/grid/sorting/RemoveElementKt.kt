package app.grid.sorting

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

/**
 * Removes [element] from grid [gridId], if it is there.
 */
internal fun GridsManager.removeFromGrid(element: ImageParameters, gridId: String) {
    val pos = gridLists[gridId]?.indexOfFirst { it.id == element.id } ?: return
    if (pos == -1) return
    // The removal comes before the group counts are fixed.
    gridLists[gridId]?.checkNotMutating()
    gridLists[gridId]?.removeAt(pos, true)
    fixGroupBy(element, null, gridId)
}
