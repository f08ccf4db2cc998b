/*
 * Handles a back press in priority order: a non-empty selection is cleared first; otherwise,
 * unless loading, select-all is switched off, then selection mode, and only when neither is active
 * is the screen dismissed and the navigator-wrapped callback run.
 */
package app.grid

import androidx.compose.runtime.MutableState

class BackPressAction(
    private val selectedIds: MutableState<Set<String>>,
    private val isLoading: MutableState<Boolean>,
    private val isSelecting: MutableState<Boolean>,
    private val isSelectAll: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val navigator: GridNavigation
):()->Unit {
    override fun invoke() {
        if (selectedIds.value.isNotEmpty()) {
            selectedIds.value = emptySet()
        } else if (!isLoading.value) {
            if (isSelecting.value) {
                if (isSelectAll.value) isSelectAll.value = false
                else isSelecting.value = false
            } else {
                onDismiss()
                wrapNavController(navigator)()
            }
        }
    }
}
