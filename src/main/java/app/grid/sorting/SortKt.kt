/*
 * Orders grid elements and stores per-grid sorting settings. applySortingParams builds a
 * comparator from the chosen field and direction, caches each element's sort key in the manager's
 * maps, queues a re-sort of the grid's images and writes the settings to the sortingParams table.
 * compareElements puts pinned images first, uses that stored comparator for other image pairs, and
 * places group headers among images by group order. applySortingParams must therefore have run for
 * a grid before two of its unpinned images are compared.
 */
package app.grid.sorting

import android.content.ContentValues
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.grids.SortingOptionNames
import app.gallery.grids.SortingParams
import java.util.Locale
import kotlinx.coroutines.coroutineScope

fun compareElements(o1: ImageParameters, o2: ImageParameters, gridsManager: GridsManager, gridId: String): Int {
    if (o1.isImage && o2.isImage) {
        val pinnedElements = gridsManager.getPinnedElements(gridId)
        // Pinned images go before unpinned ones and keep pin order among themselves: with pins [b,
        // a], comparing a with b gives 1 - 0 = 1, so b comes first.
        if (pinnedElements.contains(o1.id) || pinnedElements.contains(o2.id)) {
            return if (pinnedElements.contains(o1.id)) {
                if (!pinnedElements.contains(o2.id)) -1 else pinnedElements.indexOf(o1.id) - pinnedElements.indexOf(o2.id)
            } else 1
        }
        // Two unpinned images use the comparator stored by applySortingParams, and the !! throws
        // if none is stored for this grid.
        return gridsManager.gridStates[gridId]!!.invoke(o1, o2).toInt()
    } else if (o1.isImage || o2.isImage) {
        // Exactly one of the two elements is an image: order by group names
        var first: ImageParameters
        var second: ImageParameters
        if (o1.isImage) {
            first = o2
            second = o1
        } else {
            first = o1
            second = o2
        }
        // i is 1 when o1 is the image and -1 when o1 is the header, so a result of i puts the
        // header before an image of its own group.
        var i = 1
        val groupName = first.characteristics["nextGroupName"] ?: ""
        val groupName2 = gridsManager.createGroupLabelFunction(gridId).invoke(second)
        if (!o1.isImage) {
            i = -1
        }
        val sortingParams = gridsManager.gridConfigs[gridId]
        val j = -1 * i
        // Example: o1 is a header whose group has index 2 and o2 is an image in group 0, so i =
        // -1, j = 1 and the result is 2 - 0 = 2, which places the header after that image.
        return if (groupName == groupName2) {
            -j
        } else {
            j * (gridsManager.pendingItems[gridId]!!.indexOf(groupName) - gridsManager.pendingItems[gridId]!!.indexOf(groupName2))
        }
    } else return (gridsManager.pendingRemovals[gridId]!!.indexOf(o1) - gridsManager.pendingRemovals[gridId]!!.indexOf(o2))
}

fun applySortingParams(gridsManager: GridsManager, gridId: String, sortingParams: SortingParams) {
    gridsManager.gridConfigs[gridId] = sortingParams
    val strArr = SortingOptionNames.sortingOptionNames
    val str = strArr[sortingParams.valueToSortBy]
    // The cached keys of every grid are dropped, not just this one's, because the sort field may
    // have changed.
    gridsManager.gridSelections.clear()
    gridsManager.gridSortOrders.clear()
    // Albums get the smallest key when ascending and the largest when descending, and descending
    // swaps the compared arguments, so albums come first in both directions. Missing or
    // non-numeric sizes count as 0.
    val s = "\uffff".repeat(99)
    val function1: (ImageParameters) -> Comparable<*> = {
        (if (it.characteristics["isAlbum"] == "true") Long.MIN_VALUE else (if (it.characteristics[str] != null) it.characteristics[str]!!.toLongOrNull() ?: 0L else 0L))
    }
    val function2: (ImageParameters) -> Comparable<*> = {
        (if (it.characteristics["isAlbum"] == "true") Long.MAX_VALUE else (if (it.characteristics[str] != null) it.characteristics[str]!!.toLongOrNull() ?: 0L else 0L))
    }
    val function3: (ImageParameters) -> Comparable<*> = {
        (if (it.characteristics["isAlbum"] == "true") "" else (if (it.characteristics[str] != null) it.characteristics[str]!!.lowercase(Locale.ROOT) else ""))
    }
    val function4: (ImageParameters) -> Comparable<*> = {
        (if (it.characteristics["isAlbum"] == "true") s else (if (it.characteristics[str] != null) it.characteristics[str]!!.lowercase(Locale.ROOT) else ""))
    }
    val function: (ImageParameters) -> Comparable<*> = if (str == "size") {
        if (sortingParams.ascending) function1 else function2
    } else {if (sortingParams.ascending) function3 else function4}
    // Long keys are cached in gridSelections and String keys in gridSortOrders, both by grid and
    // element id, so grids sorted by different fields keep their own keys.
    val cmpFunction: (ImageParameters, ImageParameters) -> Int = {
        a1, a2 ->
            // Looks up the cached sort key of an element, computing and caching it when missing
            val int1: (ImageParameters) -> Comparable<*> = {
                val key = gridId + "/" + it.id
                val left = if (str == "size") gridsManager.gridSelections[key] else gridsManager.gridSortOrders[key]
                val right = left ?: function.invoke(it)
                if (left == null) {if (right is Long) gridsManager.gridSelections[key] = right
                else gridsManager.gridSortOrders[key] = right as String}
                right as Comparable<*>
            }
            when (sortingParams.ascending) {
                // Descending order swaps the arguments instead of negating the result.
                true -> if (str == "size") (int1.invoke(a1) as Long).compareTo(int1.invoke(a2) as Long)
                        else (int1.invoke(a1) as String).compareTo(int1.invoke(a2) as String)
                else -> if (str == "size") (int1.invoke(a2) as Long).compareTo(int1.invoke(a1) as Long)
                        else (int1.invoke(a2) as String).compareTo(int1.invoke(a1) as String)
            }
    }
    // compareElements reads this comparator for unpinned image pairs.
    gridsManager.gridStates[gridId] = cmpFunction
    val gridList = gridsManager.gridLists[gridId]
    if (gridList != null) {
        // Only image elements are passed on for the re-sort, into a fresh list from
        // createGridList.
        val list1 = gridList.filter { it.isImage }
        if (list1.isNotEmpty()) {
            gridsManager.gridLists[gridId] = gridsManager.createGridList(gridId)
            // Queued, so the grids are refreshed once the re-sorted list is filled.
            gridsManager.queueAction("resortGrid", { coroutineScope(gridsManager.resortGridTask(gridId, list1)) }, {})
        }
    }
    val writableDatabase = gridsManager.database.writableDatabase
    val contentValues = ContentValues().also {
        it.put("gridId", gridId)
        it.put("valueToSortBy", sortingParams.valueToSortBy)
        it.put("ascending", sortingParams.ascending)
        it.put("groupBy", sortingParams.groupBy)
        it.put("rowsAmount", sortingParams.rowsAmount)
    }
    // Deleting before inserting keeps a single settings row per grid.
    writableDatabase.delete("sortingParams", "gridId = ?", arrayOf(gridId))
    writableDatabase.insert("sortingParams", null, contentValues)
}

fun setSortingParams(gridsManager: GridsManager, gridId: String, sortingParams: SortingParams) {
    // The settings are applied through queueAction instead of directly, with an empty second
    // callback.
    gridsManager.queueAction(
        "setSortingParams",
        { applySortingParams(gridsManager, gridId, sortingParams) },
        {})
}
