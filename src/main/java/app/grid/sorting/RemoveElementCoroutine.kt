package app.grid.sorting

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

/**
 * Task that removes [element] from every grid.
 */
fun GridsManager.removeElementTask(element: ImageParameters): suspend () -> Unit = {
    for(gridId in gridLists.keys){
        // Grids that do not hold the element return early, so every grid can be passed.
        removeFromGrid(element, gridId)
    }
}
