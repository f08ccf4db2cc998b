package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Initializes the selected IDs set when a drag starts and selection mode is off.
 * Only initializes if not already in selection mode.
 *
 * @param selectionMode Reference to the selection mode state
 * @param selectedIds Reference to the set of selected IDs
 * @param id The ID of the item that was long-pressed to start dragging
 */
class SelectionSetInitializer(
    private val selectionMode: State<Boolean>,
    private val selectedIds: MutableState<Set<String>>,
    private val id: String
) : (androidx.compose.ui.geometry.Offset) -> Unit {

    /**
     * Initializes selectedIds with the drag start item if not in selection mode.
     *
     * @param offset The drag offset (unused)
     */
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        // Outside selection mode the set is replaced, not merged, so a new drag drops earlier
        // picks; inside selection mode nothing changes.
        if (!selectionMode.value) {
            selectedIds.value = setOf(id)
        }
    }
}
