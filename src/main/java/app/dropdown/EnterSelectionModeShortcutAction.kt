/*
 * Turns selection mode on and, if single selection is allowed and exactly one image is selected,
 * makes that image the selected element.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class EnterSelectionModeShortcutAction(
        private val showSelection: MutableState<Boolean>,
        private val selectedImages: MutableState<Set<String>>,
        private val selectedElement: MutableState<String>,
        private val isSingleSelectable: State<Boolean>,
    ) : () -> Unit {
        override operator fun invoke() {
            showSelection.value = true
            if (isSingleSelectable.value) {
                // The size check guards first(), which would throw on an empty set; with several
                // ids, selectedElement keeps its previous value.
                if (selectedImages.value.size == 1) {
                    selectedElement.value = selectedImages.value.first()
                }
            }
        }
    }
