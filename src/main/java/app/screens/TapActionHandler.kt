/*
 * Handles a tap on an image: fullscreen with the overlay hidden calls onOpen, otherwise a settled,
 * non-loading list toggles either the image's selection or the overlay's visibility.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.gallery.grids.ImageParameters

// TapActionHandler.kt — performs the selective action based on app state
internal class TapActionHandler(
    private val isDragging: MutableState<Boolean>,
    private val isFullscreen: Boolean,
    private val isOverlayVisible: MutableState<Boolean>,
    private val onOpen: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val listState: LazyListState,
    private val isSelected: State<Boolean>,
    private val selectedImages: MutableState<Set<String>>,
    private val image: ImageParameters,
    private val isZoomed: MutableState<Boolean>,
    private val isScrolling: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Cleared first, so every tap ends the dragging flag even when no branch below acts.
        isDragging.value = false

        // The second branch needs the first visible item scrolled under 10 px, so an offset of 12
        // ignores the tap while 9 lets it through.
        if (isFullscreen && !isOverlayVisible.value) {
            onOpen()
        } else if (!isLoading.value && listState.firstVisibleItemScrollOffset < 10) {

            // With isSelected true the tap toggles the id's membership; otherwise the overlay
            // flips only when neither zoomed nor scrolling.
            if (isSelected.value) {
                // Toggle selection state
                if (selectedImages.value.contains(image.id)) {
                    // Deselect image
                    selectedImages.value -= image.id
                } else {
                    // Select image
                    selectedImages.value += image.id
                }
            } else if (!isZoomed.value && !isScrolling.value) {
                // Toggle overlay
                isOverlayVisible.value = !isOverlayVisible.value
            }
        }
    }
}
