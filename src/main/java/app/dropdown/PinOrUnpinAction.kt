/*
 * Pins or unpins every selected image in the grid named by selectedElement. The direction comes
 * from the same label the menu shows, and the selection is cleared afterwards.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.core.pinElement
import app.gallery.grids.GridsManager
import app.grid.modifications.UnpinElementDoneLambda
import app.grid.modifications.UnpinElementJob
import sus.test.myapp.R

class PinOrUnpinAction(
        private val selectedImages: MutableState<Set<String>>,
        private val gridsManager: GridsManager,
        private val selectedElement: String,
    ) : () -> Unit {
        override fun invoke() {
            // The label is pin when any selected id is not pinned, so a mixed selection pins all
            // of them; an empty selection yields unpin, and both loops then do nothing.
            val label = pinOrUnpinLabel(selectedImages, gridsManager, selectedElement)

            // Pin everything currently selected
            if (label == R.string.dropdown_pin_text) {

                for (id in selectedImages.value) {
                    pinElement(gridsManager, selectedElement, id)
                }
            } else { // Unpin

                // Remove selected elements from pin list
                for (pin in selectedImages.value) {
                    // Unpinning is queued as a named job on the grids manager instead of being
                    // done inline, and each job is paired with an UnpinElementDoneLambda.
                    gridsManager.queueAction(
                        "unpinElement", UnpinElementJob(gridsManager, selectedElement, pin, true),
                        UnpinElementDoneLambda()
                    )
                }
            }

            // Reset selectedImages to []
            selectedImages.value = emptySet()
        }
    }
