/*
 * Applies a modification to one element and brings each grid in line with it. Each grid is checked
 * for the old id and runs its filter on the new element: found and rejected is removed, found and
 * accepted is replaced in place, missing and accepted is added. modifyElementAsync queues the same
 * work.
 */
package app.grid.sorting

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

fun GridsManager.modifyElementAsync(element: ImageParameters, modification: (ImageParameters) -> ImageParameters, force: Boolean) {
    queueAction("modifyElement", {
        modifyElement(element, modification, force)
    }, {})
}

/**
 * Applies [modification] to [element] and adds, replaces or removes it in every grid
 * according to that grid's filter.
 */
fun GridsManager.modifyElement(element: ImageParameters, modification: (ImageParameters) -> ImageParameters, force: Boolean) {
    val newElement = modification(element)
    gridLists.keys.forEach { key ->

        val gridContainer = gridLists[key]
        if (gridContainer != null) {
            val index = gridContainer.indexOfFirst { it.id == element.id }
            val res = index != -1

            val filter = gridFilters[key]!! as (ImageParameters, GridsManager) -> Boolean
            val toUse = filter(newElement, this)
            try {
                when {
                    // An unchanged result is skipped unless force is set; the queued retry after
                    // an IllegalStateException sets it, so that run processes each grid anyway.
                    newElement == element && !force -> {}
                    res && !toUse -> {
                        removeFromGrid(element, key)
                    }
                    res && toUse -> gridContainer.replace(index, newElement)
                    !res && toUse -> {
                        internalAddElementToGrid(this, newElement, key)
                    }
                }
            } catch (e: IllegalStateException){
                e.printStackTrace()

                modifyElementAsync(element, modification, true)
            }
        }
    }
}
