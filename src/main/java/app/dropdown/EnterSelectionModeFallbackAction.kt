/*
 * Performs the same steps as EnterSelectionModeAction: it shows the selection UI and, in
 * single-select mode with exactly one selected id, copies that id into selectedElement.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class EnterSelectionModeFallbackAction(
        private val showSelection: MutableState<Boolean>,
        private val selectedImages: MutableState<Set<String>>,
        private val selectedElement: MutableState<String>,
        private val isSingleSelectable: State<Boolean>,
    ) : () -> Unit {
        override operator fun invoke() {
            showSelection.value = true
            if (isSingleSelectable.value) {
                // An empty or multi-item selection leaves selectedElement untouched, so first() is
                // never reached on an empty set.
                if (selectedImages.value.size == 1) {
                    selectedElement.value = selectedImages.value.first()
                }
            }
        }
    }
