/*
 * Groups a grid's elements under labels taken from the field the grid sorts by. Per grid, it keeps
 * the group labels in pendingItems, their element counts in pendingAdds, and the placeholder
 * elements in pendingRemovals; the placeholders are mixed into the sorted list as group headers
 * and row padding. groupElements rebuilds all of this from a sorted list. fixGroupBy updates it
 * for one added, removed or changed element by patching the counts and applying only the
 * placeholder differences to the live sorted list. Both get labels from createGroupLabelFunction
 * and lay out placeholders with buildPlaceholders.
 */
package app.grid.sorting

import android.app.Activity
import android.text.format.DateFormat
import android.util.Log
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.grids.SortingOptionNames
import sus.test.myapp.R
import java.util.Calendar
import kotlin.math.log10
import kotlin.random.Random

fun GridsManager.fixGroupBy(oldElement: ImageParameters?, newElement: ImageParameters?, gridId: String) {
    Log.d("fixGroupBy", "fixGroupBy(gridId = $gridId, oldElement = $oldElement, newElement = $newElement")
    val keyFunction = createGroupLabelFunction(gridId)
    // The label and count lists are copied here and written back to pendingItems and pendingAdds
    // only near the end; the `!!` throws if groupElements has not yet stored lists for this grid.
    val groupNames = pendingItems[gridId]!!.toMutableList()
    val groupCounts = pendingAdds[gridId]!!.toMutableList()
    val sortingParams = gridConfigs[gridId] ?: return
    if (!sortingParams.groupBy)
        return
    if (oldElement == null && newElement == null)
        return
    if (oldElement == null) {
        val groupName = keyFunction(newElement!!)
        if (groupName in groupNames) {
            val index = groupNames.indexOf(groupName)
            groupCounts[index] = groupCounts[index] + 1
        } else {
            // A new group goes right after the group of the element sorted before the new one
            val position = gridLists[gridId]!!.indexOfFirst { it == newElement }
            // The new element is located by equality in the live list; at index 0, or when it is
            // not found, the new group goes first. Example: if the previous element is in group
            // "B" at label index 1, the new group is inserted at index 2.
            if (position > 0) {
                val previousElement = gridLists[gridId]!![position - 1]
                val insertIndex = groupNames.indexOf(keyFunction(previousElement)) + 1
                groupCounts.add(insertIndex, 1)
                groupNames.add(insertIndex, groupName)
            } else {
                groupCounts.add(0, 1)
                groupNames.add(0, groupName)
            }
        }
    } else {
        if (newElement != null) {
            // A change is handled as a removal followed by an addition; the second call reads the
            // label and count lists the first call stored.
            fixGroupBy(oldElement, null, gridId)
            fixGroupBy(null, newElement, gridId)
            return
        }
        val index = groupNames.indexOf(keyFunction(oldElement))
        groupCounts[index] = groupCounts[index] - 1
        // A group whose count drops to zero disappears, together with its label.
        if (groupCounts[index] == 0) {
            groupCounts.removeAt(index)
            groupNames.removeAt(index)
        }
    }
    // This is the stored list itself, so the inserts and removals below update pendingRemovals in
    // place.
    val placeholders = pendingRemovals[gridId]!!
    val newPlaceholders = buildPlaceholders(gridId, groupNames, groupCounts)
    val removedPlaceholders = ArrayList<ImageParameters>()
    val addedPlaceholders = ArrayList<ImageParameters>()
    var oldIndex = 0
    var newIndex = 0
    // Walk the current and the rebuilt placeholders side by side to find the ones to remove and to add
    while (oldIndex < placeholders.size && newIndex < newPlaceholders.size) {
        val oldPlaceholder = placeholders[oldIndex]
        val newPlaceholder = newPlaceholders[newIndex]
        // Rebuilt placeholders get fresh random ids, so old and new ones are matched by group name
        // and header flag instead of by identity.
        if (oldPlaceholder.characteristics["nextGroupName"] == newPlaceholder.characteristics["nextGroupName"] &&
            oldPlaceholder.characteristics["isText"] == newPlaceholder.characteristics["isText"]) {
            oldIndex++
            newIndex++
        } else if (oldPlaceholder.characteristics["nextGroupName"] == newPlaceholder.characteristics["nextGroupName"] &&
            newPlaceholder.characteristics["isText"] == "true") {
            // In this case the new side has reached the header of the same group, so the old entry
            // is a padding cell that is no longer needed.
            removedPlaceholders.add(oldPlaceholder)
            oldIndex++
        } else {
            if (oldPlaceholder.characteristics["nextGroupName"] == newPlaceholder.characteristics["nextGroupName"] &&
                oldPlaceholder.characteristics["isText"] == "true") {
                // The new padding cell is inserted before the old header; the index step below
                // leaves the old header at the next index, where it is compared again.
                placeholders.add(oldIndex, newPlaceholder)
                addedPlaceholders.add(newPlaceholder)
            } else {
                // An old placeholder whose group no longer exists anywhere in the rebuilt layout
                // is dropped without advancing through the new list.
                if (!newPlaceholders.any { it.characteristics["nextGroupName"] == oldPlaceholder.characteristics["nextGroupName"] }) {
                    removedPlaceholders.add(oldPlaceholder)
                    oldIndex++
                    continue
                }
                placeholders.add(oldIndex, newPlaceholder)
                addedPlaceholders.add(newPlaceholder)
            }
            oldIndex++
            newIndex++
        }
    }
    // Only one side can have leftovers once the loop ends; they are either all removed or all
    // appended.
    if (oldIndex < placeholders.size) {
        removedPlaceholders.addAll(placeholders.subList(oldIndex, placeholders.size))
    } else if (newIndex < newPlaceholders.size) {
        addedPlaceholders.addAll(newPlaceholders.subList(newIndex, newPlaceholders.size))
        placeholders.addAll(newPlaceholders.subList(newIndex, newPlaceholders.size))
    }
    for (placeholder in removedPlaceholders) {
        val sortedList = gridLists[gridId]!!
        sortedList.checkNotMutating()
        // A placeholder missing from the sorted list is skipped, but it is still dropped from the
        // stored list.
        val index = sortedList.indexOfSorted(placeholder, sortedList.mData, sortedList.itemCount, 2)
        if (index != -1)
            sortedList.removeAt(index, true)
        placeholders.remove(placeholder)
    }
    pendingItems[gridId] = groupNames
    pendingAdds[gridId] = groupCounts
    for (placeholder in addedPlaceholders) {
        val sortedList = gridLists[gridId]!!
        sortedList.checkNotMutating()
        sortedList.add(placeholder, true)
    }
}

/**
 * Returns a label function for the grid's sort field; with no config, or an unknown field, every
 * element gets an empty label.
 */
fun GridsManager.createGroupLabelFunction(gridId: String): (ImageParameters) -> String {
    val sortingOptionNames = SortingOptionNames.sortingOptionNames
    return gridConfigs[gridId]?.let { sortingParams ->
        val fieldName = sortingOptionNames[sortingParams.valueToSortBy] ?: return { "" }
        val sizeMultipliers = hashMapOf(0 to 1, 1 to 10, 2 to 100)
        val sizePrefixIndexes = arrayListOf(1, 2, 5)
        val sizePrefixes = arrayListOf("b", "Kb", "Mb", "Gb", "Tb")
        val instance = Calendar.getInstance()
        // Pinned elements and albums get fixed labels, other labels are cached per field
        val groupLabel = { func: (ImageParameters) -> String ->
            { elem: ImageParameters ->
                if (elem.id in getPinnedElements(gridId))
                    "Pinned"
                else if (elem.characteristics["isAlbum"] == "true")
                    (context as Activity).getString(R.string.albums_screen_header_title)
                else
                    elem.attributes.getOrPut(fieldName) { func(elem) }
            }
        }
        // For names, the label is the first character in upper case; a missing or empty name is
        // read as "...", which gives ".".
        when (fieldName) {
            "name" -> groupLabel { elem ->
                (elem.characteristics[fieldName] ?: "").let { if (it == "") "..." else it }
                    .lowercase()[0].uppercaseChar().toString()
            }
            // Label like "20Kb+": the leading digit is rounded down to 1, 2 or 5
            "size" -> groupLabel { elem ->
                var sizeNumber = (elem.characteristics[fieldName]?.toLong() ?: 0L) + 1
                // Example: a size of 23999 becomes 24000, so the exponent is 4 and the leading
                // digit is 2. The unit is sizePrefixes[4/3] = "Kb" and the multiplier is 10,
                // giving "20Kb+". The +1 keeps log10 defined for size 0, which gives "1b+".
                val sizeDegree = log10(sizeNumber.toDouble()).toInt()
                while (sizeNumber >= 10)
                    sizeNumber /= 10
                val sizePrefix = sizePrefixes[sizeDegree / 3]
                val leadingDigit = sizePrefixIndexes.filter { it <= sizeNumber }.last()
                "${sizeMultipliers[sizeDegree % 3]!! * leadingDigit}$sizePrefix+"
            }
            "dateAdded", "dateModified" -> groupLabel { elem ->
                val timeInMillis = (elem.characteristics[fieldName]?.toLong() ?: 0L) * 1000
                // Dates are stored in seconds and are scaled to milliseconds for DateFormat. Any
                // DATE_FORMAT value not listed below throws.
                instance.timeInMillis = timeInMillis
                when (settingsDataModel.settingsData["DATE_FORMAT"]!!["value"] as String?) {
                    "YEAR_MONTH" -> DateFormat.format("yyyy LL", timeInMillis).toString()
                    "MONTH_YEAR" -> DateFormat.format("LL yyyy", timeInMillis).toString()
                    "SHORTYEAR_MONTHNAME" -> DateFormat.format("yy LLL", timeInMillis).toString()
                    "MONTHNAME_SHORTYEAR" -> DateFormat.format("LLL yy", timeInMillis).toString()
                    "YEAR_MONTHNAME" -> DateFormat.format("yyyy LLL", timeInMillis).toString()
                    "MONTHNAME_YEAR" -> DateFormat.format("LLL yyyy", timeInMillis).toString()
                    else -> throw (Exception("Unsupported date format " + settingsDataModel.settingsData["DATE_FORMAT"]!!["value"] as String?))
                }
            }
            else -> groupLabel { "" }
        }
    } ?: { "" }
}

// Each group starts on a new row with a text placeholder, the free cells around it are filled with empty placeholders
fun GridsManager.buildPlaceholders(gridId: String, names: List<String>, counts: List<Int>): List<ImageParameters> {
    val pendingAdds = arrayListOf<ImageParameters>()
    // Because `?:` binds looser than `+`, this is rowsAmount from the config, or 1 without one.
    val rowsAmount = gridConfigs[gridId]?.rowsAmount ?: 0 + 1
    var positionInGrid = 0
    names.forEachIndexed { index, key ->
        while (positionInGrid % rowsAmount != 0)
            // Each placeholder id combines its grid position with a random number, so ids differ
            // between rebuilds.
            pendingAdds += ImageParameters("", "placeholder" + run { positionInGrid++; positionInGrid - 1 } +
                    Random.nextInt(), mutableMapOf("nextGroupName" to key), false)
        pendingAdds += ImageParameters("", "placeholder" + run { positionInGrid++; positionInGrid - 1 } +
                Random.nextInt(), mutableMapOf("isText" to "true", "text" to key, "nextGroupName" to key), false)
        while (positionInGrid % rowsAmount != 0)
            pendingAdds += ImageParameters("", "placeholder" + run { positionInGrid++; positionInGrid - 1 } +
                    Random.nextInt(), mutableMapOf("nextGroupName" to key), false)
        // Example with rowsAmount 3 and counts [4, 2]: the header for group A is at 0 and padding
        // at 1–2, then 4 elements fill 3–6. Padding at 7–8 carries group B's name, the header for
        // B is at 9, padding fills 10–11, and 2 elements follow.
        positionInGrid += counts[index]
    }
    return pendingAdds
}

internal fun GridsManager.groupElements(gridId: String, sortedList: List<ImageParameters>): List<ImageParameters> {
    return gridConfigs[gridId]?.let { sortingParams ->
        if (!sortingParams.groupBy)
            return sortedList
        val keyFunction = createGroupLabelFunction(gridId)
        val pendingItemsList = ArrayList<String>()
        val pendingAddsList = ArrayList<Int>()
        var lastKey = ""
        var lastKeyCounter = 0
        // This counts runs of equal consecutive labels, so a label that appears in two separate
        // runs becomes two groups; the list must already be ordered by label.
        sortedList.forEach {
            val newKey = keyFunction(it)
            if (newKey != lastKey) {
                if (lastKeyCounter > 0) {
                    pendingItemsList += lastKey
                    pendingAddsList += lastKeyCounter
                }
                lastKeyCounter = 0
                lastKey = newKey
            }
            lastKeyCounter++
        }
        if (lastKeyCounter > 0) {
            pendingItemsList += lastKey
            pendingAddsList += lastKeyCounter
        }
        val placeholders = buildPlaceholders(gridId, pendingItemsList, pendingAddsList)
        val oldPlaceholders = pendingRemovals[gridId] ?: listOf()
        pendingItems[gridId] = pendingItemsList
        pendingAdds[gridId] = pendingAddsList
        // The new placeholders replace the old ones both in the stored state and in the returned
        // copy, which is then re-sorted with compareElements.
        pendingRemovals[gridId] = placeholders.toMutableList()
        sortedList.toMutableList().also {
            it -= oldPlaceholders
            it += placeholders
            it.sortWith { o1, o2 -> compareElements(o1, o2, this@groupElements, gridId) }
        }
    } ?: sortedList
}
