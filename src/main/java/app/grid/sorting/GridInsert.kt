/*
 * Puts images into every grid list whose filter accepts them and keeps group-by layouts in step.
 * addElementToGrids passes one element to each grid key unless the default list already holds an
 * equal element. internalAddElementToGrid checks the filter, skips ids already present, adds the
 * element and then calls fixGroupBy. addElements takes a batch and regroups old and new images
 * together when group-by is on.
 */
package app.grid.sorting

import android.util.Log
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import elements.ElementArray

fun addElementToGrids(element: ImageParameters, container: GridsManager) {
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
    // The !! throws if a grid list exists for gridId but no filter was registered for it.
    if (filter!!.invoke(element, container)) {

        if (!grid.any { it.id == element.id }) {
            // Retry until the grid accepts the element without being mid-mutation
            run {
                // There is no retry limit: while checkNotMutating throws, the calling thread
                // sleeps 10 ms per attempt until the add succeeds.
                do {
                    try {
                        grid.checkNotMutating()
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

        container.fixGroupBy(null, element, gridId)
    } else {
        Log.d("GridsContainer", "internalAddElementToGrid should not be in grid")
    }
}

/**
 * Adds [elements] to this grid list. With group-by on, the images already there and the new ones
 * are grouped again, and the group placeholders are replaced.
 */
fun ElementArray<ImageParameters>.addElements(gridId: String, container: GridsManager, elements: List<ImageParameters>) {
    if (container.gridConfigs[gridId]?.groupBy == true) {
        // An existing image with the same id as a new one is left out, so the new copy replaces it
        // before the sort.
        val images = (filter { it.isImage && elements.none { new -> new.id == it.id } } + elements)
            .sortedWith { o1, o2 -> compareElements(o1, o2, container, gridId) }
        val grouped = container.groupElements(gridId, images)
        // Going from the end keeps the indices of entries not yet visited stable while removeAt
        // shifts later ones.
        for (i in indices.reversed()) {
            if (!this[i].isImage) removeAt(i, true)
        }
        addAll(grouped.toTypedArray(), grouped.size)
    } else {
        addAll(elements.toTypedArray(), elements.size)
    }
}
