/*
 * Stores a new row count for one grid and, when that grid groups by, rebuilds its list from its
 * images.
 */
package app.grid.sorting

import app.gallery.grids.GridsManager

fun fixGroupByRows(container: GridsManager, key: String, newRowsAmount: Int) {
    val currentConfig = container.gridConfigs[key] ?: return
    container.gridConfigs[key] = container.gridConfigs[key]!!.copy(
        rowsAmount = newRowsAmount,
    )

    if (currentConfig.groupBy) {
        container.apply {
            // Non-image entries are dropped and the images are regrouped into a fresh list that
            // replaces the old one.
            val images = gridLists[key]!!.toList().filter { it.isImage }
            val grouped = groupElements(key, images)
            val grid = createGridList(key)
            grid.addAll(grouped.toTypedArray(), grouped.size)
            gridLists[key] = grid
        }
    }
}
