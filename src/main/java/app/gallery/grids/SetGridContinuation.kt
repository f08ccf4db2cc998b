package app.gallery.grids

import app.grid.lists.filterElements
import app.grid.lists.replaceGridItems
import kotlinx.coroutines.CoroutineScope

/**
 * This throws NullPointerException if gridLists has no entry for gridId.
 */
fun GridsManager.setGridTask(gridId: String, filterFunction: (ImageParameters, GridsManager) -> Boolean): suspend CoroutineScope.() -> Unit = {
    val gridList = gridLists[gridId]!!

    val filtered = filterElements(getDefaultGridList()) {
        // The qualified this passes the manager, not the CoroutineScope receiver.
        filterFunction(it, this@setGridTask)
    }
    replaceGridItems(
        gridList,
        gridId,
        this@setGridTask,
        filtered
    )
    makeFakeGridRealInternal(gridId)
}
