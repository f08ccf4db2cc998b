package app.gallery.grids

import app.grid.sorting.addElements
import kotlinx.coroutines.CoroutineScope

/**
 * This throws NullPointerException if gridLists has no entry for gridId.
 */
fun GridsManager.setGridTask(gridId: String, filterFunction: (ImageParameters, GridsManager) -> Boolean): suspend CoroutineScope.() -> Unit = {
    val gridList = gridLists[gridId]!!

    val filtered = defaultGridList.filter {
        // The qualified this passes the manager, not the CoroutineScope receiver.
        filterFunction(it, this@setGridTask)
    }
    gridFilters[gridId] = filterFunction
    // The grid's elements are replaced by a new list holding the filtered ones.
    gridLists[gridId] = createGridList(gridId).also {
        it.addElements(gridId, this@setGridTask, filtered)
    }
    internalMakeFakeGridReal(gridId)
}
