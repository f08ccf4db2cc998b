package app.dropdown

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import sus.test.myapp.R

/**
 * Returns a string resource id. With an empty selection the unpin label is returned.
 */
fun pinOrUnpinLabel(
    selectedIds: MutableState<Set<String>>,
    gridsManager: GridsManager,
    gridId: String
): Int {
    // We show "pin" if not all of the selected items are pinned

    // If any of the selected items are not pinned, show Pin
    if (selectedIds.value.isNotEmpty()) {
        // A grid with no pin list counts every selected id as unpinned.
        val pinneds = selectedIds.value.map { gridsManager.pinnedElements[gridId]?.contains(it) ?: false }

        if (pinneds.any { !it }) {
            return R.string.dropdown_pin_text
        }
    }

    return R.string.dropdown_unpin_text
}

/**
 * Returns a string resource id. With an empty selection the unblock label is returned.
 */
fun blockOrUnblockLabel(
    selectedIds: MutableState<Set<String>>,
    gridsManager: GridsManager,
    gridId: String
): Int {
    // We show "block" if not all of the selected items are blocked

    // If any of the selected items are not blocked, show Block
    if (selectedIds.value.isNotEmpty()) {
        val allBlocked =
            selectedIds.value.all { gridsManager.gridLists[gridId]!!.first { param -> param.id == it }.characteristics["isBlocked"] == "true" }

        if (!allBlocked) {
            return R.string.dropdown_block_text
        }
    }


    return R.string.dropdown_unblock_text
}

/**
 * Returns a string resource id. With an empty selection the unhide label is returned.
 */
fun hideOrUnhideLabel(
    selectedIds: MutableState<Set<String>>,
    gridsManager: GridsManager,
    gridId: String
): Int {
    // We show "hide" if not all of the selected items are hidden

    // If any of the selected items are not hidden, show Hide
    if (selectedIds.value.isNotEmpty()) {
        val allHidden =
            selectedIds.value.all { gridsManager.gridLists[gridId]!!.first { param -> param.id == it }.characteristics["isHidden"] == "true" }
        if (!allHidden) {
            return R.string.dropdown_hide_text
        }
    }

    return R.string.dropdown_unhide_text
}

/**
 * Returns the argument from the most recent albums route entry, or null if there is no such entry
 * or it has no argument.
 */
fun albumNameFromBackStack(stableNavController: GridNavigation): String? {
    // See if there's an album name on the back stack
    var albumName: String? = null;
    try {
        // last with a predicate throws NoSuchElementException when nothing matches, which is
        // caught below.
        albumName = stableNavController.backStack().last({ it.destination.route == "albums/{albumName}" })
            .arguments?.getString("albumName")
    } catch (e: NoSuchElementException) {
        // No album entry on the back stack
    }
    return albumName
}
