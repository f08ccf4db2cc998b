/*
 * Returns true when the state leaves nothing applicable: inactive with no items, one selection
 * with no single-selection items, or several selections with no multi-selection items.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SelectionLimitCheck(
    val active: State<Boolean>,
    val items: List<Int>,
    val selection: MutableState<Set<String>>,
    val singleSelectionItems: List<Int>,
    val multiSelectionItems: List<Int>,
) : () -> Boolean{
    override fun invoke(): Boolean {
        var everythingNotSelected = false
        // Example: active with three selected and multiSelectionItems empty reaches the third
        // branch and returns true.
        if (!active.value && items.isEmpty()) everythingNotSelected = true
        else if (selection.value.size == 1 && singleSelectionItems.isEmpty()) everythingNotSelected = true
        else if (selection.value.size > 1 && multiSelectionItems.isEmpty()) everythingNotSelected = true
        return everythingNotSelected
    }
}
