/*
 * Predicate that keeps an image if its id is in the selection set, or, when the set is empty, if
 * it is the current element.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters

class SelectableFilter(
    private val selectedIds: MutableState<Set<String>>,
    private val selectedElement: MutableState<String>
) : (ImageParameters) -> Boolean {
    override operator fun invoke(param: ImageParameters): Boolean {
        // Selected explicitly, or the current element when nothing is selected

        val selectedByUser = selectedIds.value.contains(param.id)
        val selectedByDefault = selectedIds.value.isEmpty() && param.id == selectedElement.value

        // With selection {} and current element "7", only id 7 passes; with {"3"}, only 3 passes.
        return selectedByUser || selectedByDefault
    }
}
