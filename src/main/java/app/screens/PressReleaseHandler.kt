/*
 * Unless input is blocked, this handles a pointer change on an image by clearing the shared drag
 * and gesture flags. When nothing is zoomed or scaling, it also stamps the press time and makes
 * this image the one DragGestureHandler responds to.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import app.gallery.grids.ImageParameters

class PressReleaseHandler(
    private val isBlocked: MutableState<Boolean>,
    private val isZoomed: MutableState<Boolean>,
    private val isScaling: MutableState<Boolean>,
    private val pressTime: MutableState<Long>,
    private val activeImageId: MutableState<String>,
    private val image: ImageParameters,
    private val isDragActive: MutableState<Boolean>,
    private val isGestureActive: MutableState<Boolean>,
) : (PointerInputChange) -> Unit {
    override fun invoke(change: PointerInputChange) {
        if (!isBlocked.value) {
            // While zoomed or scaling, the active image stays unchanged.
            if (!isZoomed.value && !isScaling.value) {
                pressTime.value = System.currentTimeMillis()
                activeImageId.value = image.id
            }
            isDragActive.value = false
            isGestureActive.value = false
        }
    }
}
