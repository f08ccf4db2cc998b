/*
 * Invoking this always sets loading to true. It then copies the only selected id into
 * selectedAlbum, but just when ready is true and exactly one id is selected.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class OnSelectionChangedAction(
    private val loading: MutableState<Boolean>,
    private val selection: MutableState<Set<String>>,
    private val selectedAlbum: MutableState<String>,
    private val ready: State<Boolean>,
) : () -> Unit {
    override fun invoke() {
        loading.value = true
        if (ready.value)
            // With zero or several selected ids, selectedAlbum keeps its previous value.
            if (selection.value.size == 1) {
                selectedAlbum.value = selection.value.first()
            }
    }
}
