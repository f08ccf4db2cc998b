package app.grid.sorting

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope

/**
 * Task that adds [elements] to grid [gridId].
 */
fun GridsManager.resortGridTask(gridId: String, elements: List<ImageParameters>): suspend CoroutineScope.() -> Unit = {
    gridLists[gridId]!!.addElements(gridId, this@resortGridTask, elements)
}
