package app.grid.sorting

import android.util.Log
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import gridlist.any

fun addElementToGrids(element: ImageParameters, container: GridsManager) {
    // Elements already in the default list are skipped for every grid.
    if (element !in container.defaultGridList.mData) {
        for (key in container.gridLists.keys) {
            internalAddElementToGrid(container, element, key)
        }
    }
}

fun internalAddElementToGrid(
    container: GridsManager,
    element: ImageParameters,
    gridId: String,
) {
    Log.d("GridsContainer", "internalAddElementToGrid add to $gridId: $element")
    val grid = container.gridLists[gridId] ?: return
    val filter = container.gridFilters[gridId]
    if (filter!!.invoke(element, container)) {

        // A matching id returns early, so regrouping runs only after a real insert.
        if (!grid.any { it.id == element.id }) {
            // Retry until the grid accepts the element without being mid-mutation
            run {
                // Blocks the calling thread, retrying every 10 ms for as long as the grid reports
                // a mutation; there is no retry limit.
                do {
                    try {
                        grid.checkNotInMutation()
                        grid.add(element, true)
                        break
                    } catch (e: IllegalStateException) {
                        Log.d("GridsContainer", "internalAddElementToGrid IllegalStateException")
                        Thread.sleep(10)

                    }
                } while (true)
            }

        } else {
            Log.d("GridsContainer", "internalAddElementToGrid already in grid")
            return
        }

        fixGroupBy2(null, element, container, gridId)
    } else {
        Log.d("GridsContainer", "internalAddElementToGrid should not be in grid")
    }
}
