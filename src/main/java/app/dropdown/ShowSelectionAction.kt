/*
 * Opens the dialog unless the screen is locked. When single selection is on and exactly one image
 * is selected, that image also becomes the selected element.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ShowSelectionAction(
        private val isLocked: MutableState<Boolean>,
        private val showDialog: MutableState<Boolean>,
        private val selectedImages: MutableState<Set<String>>,
        private val selectedElement: MutableState<String>,
        private val isSingleSelectable: State<Boolean>,
    ) : () -> Unit {
        override operator fun invoke() {
            // While locked, nothing changes: the dialog stays closed and selectedElement keeps its
            // value.
            if (!(isLocked.value)) {
                showDialog.value = true
                if (isSingleSelectable.value) {
                    if (selectedImages.value.size == 1) {
                        selectedElement.value = selectedImages.value.first()
                    }
                }
            }
        }
    }
