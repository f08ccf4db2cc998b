package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Toggles selection state for an image during drag selection.
 * Only updates if selection mode is active.
 *
 * @param selectionMode Reference to the selection mode state
 * @param select Reference to whether to select (true) or deselect (false)
 * @param selectedIds Reference to the set of selected IDs
 * @param id The ID of the image being toggled
 */
class SelectionToggleUpdater(
    private val selectionMode: State<Boolean>,
    private val select: State<Boolean>,
    private val selectedIds: MutableState<Set<String>>,
    private val id: String
) : (androidx.compose.ui.geometry.Offset) -> Unit {

    /**
     * Updates the selected IDs by adding or removing the image ID.
     *
     * @param offset The drag offset (unused)
     */
    override fun invoke(offset: androidx.compose.ui.geometry.Offset) {
        // Outside selection mode a drag over the item changes nothing.
        if (!selectionMode.value) return
        // Set plus and minus return new sets, so the state gets a fresh value; adding a present id
        // or removing an absent one gives an equal set.
        if (select.value) selectedIds.value = selectedIds.value + id
        else selectedIds.value = selectedIds.value - id
    }
}
