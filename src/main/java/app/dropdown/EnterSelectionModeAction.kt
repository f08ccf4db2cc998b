/*
 * Turns selection mode on. When only single selection is allowed and exactly one image is
 * selected, that image also becomes the selected element.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class EnterSelectionModeAction(
        private val showSelection: MutableState<Boolean>,
        private val selectedImages: MutableState<Set<String>>,
        private val selectedElement: MutableState<String>,
        private val isSingleSelectable: State<Boolean>,
    ) : () -> Unit {
        override operator fun invoke() {
            showSelection.value = true
            if (isSingleSelectable.value) {
                // With zero or several selected ids, selectedElement keeps its previous value.
                if (selectedImages.value.size == 1) {
                    selectedElement.value = selectedImages.value.first()
                }
            }
        }
    }
