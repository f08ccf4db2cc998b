/*
 * Reacts to a tap only when no drag is in progress: it clears isPressed, and when the image
 * qualifies it hides the overlay and adds the id to the selection set.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import app.gallery.grids.ImageParameters
import kotlin.math.abs

// TapToggleHandler.kt — adds the image to the selection on a still, unzoomed tap
internal class TapToggleHandler(
    private val isDragging: MutableState<Boolean>,
    private val isPressed: MutableState<Boolean>,
    private val isSelected: State<Boolean>,
    private val isSelectionMode: Boolean,
    private val isOverlayVisible: MutableState<Boolean>,
    private val selectedImages: MutableState<Set<String>>,
    private val image: ImageParameters,
    private val dragOffset: MutableState<Offset>,
    private val zoomScale: MutableState<Float>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // A tap during a drag changes nothing, not even isPressed. Each drag axis must stay under
        // 10 px and the zoom within 0.99 to 1.01: offset (9, -9) at 1.005 qualifies, while (10, 0)
        // or 1.02 does not.
        if (!isDragging.value) {
            isPressed.value = false

            // Add to selection
            if (!isSelected.value
                && abs(dragOffset.value.x) < 10.0f
                && abs(dragOffset.value.y) < 10.0f
                && zoomScale.value in 0.99f..1.01f
                && !isSelectionMode
            ) {
                // Hide overlay
                isOverlayVisible.value = false

                // Add image to selection
                selectedImages.value += image.id
            }
        }
    }
}
