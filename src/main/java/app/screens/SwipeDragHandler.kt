package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// SwipeDragHandler.kt — handles the end of a drag: swipe up calls onRelease, swipe down adds the image to the selection
internal class SwipeDragHandler(
    private val isPressed: MutableState<Boolean>,
    private val lastEventTime: MutableState<Long>,
    private val isOverlayVisible: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val pointerScope: PointerInputScope,
    private val dragThreshold: Float,
    private val onRelease: () -> Unit,
    private val selectedImages: MutableState<Set<String>>,
    private val image: ImageParameters,
    private val isDragSelecting: MutableState<Boolean>,
    private val dragOffset: MutableState<Offset>,
    private val zoomScale: MutableState<Float>,
    private val isDetailsVisible: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val index: Int,
    private val listState: LazyListState,
    private val swipeThreshold: Float,
    private val images: List<ImageParameters>,
    private val selectedStyle: MutableState<String?>,
    private val isDragActive: MutableState<Boolean>
) : (PointerInputChange) -> Unit {

    /**
     * Runs when the drag ends and does nothing while isPressed is still true. Velocities are
     * pixels per millisecond since lastEventTime.
     */
    override fun invoke(change: PointerInputChange) {
        // Only handle when not pressed
        if (!isPressed.value) {
            // Calculate velocity to determine swipe direction
            val timeDelta = (System.currentTimeMillis() - lastEventTime.value).toFloat()
            // The whole drag offset is divided by the time since lastEventTime, so this must be
            // read before lastEventTime is reset below. For example, y = -120 px after 200 ms
            // gives -0.6, which is past the -0.5 limit.
            val velocityX = dragOffset.value.x / timeDelta
            val velocityY = dragOffset.value.y / timeDelta

            // Update last event time for next calculation
            lastEventTime.value = System.currentTimeMillis()

            // Close overlay if zoomed out
            if (isOverlayVisible.value && zoomScale.value < 1f) {
                // With the overlay shown and zoomed out below 1, this only restores zoom, offset
                // and overlay. No swipe is evaluated on this path.
                zoomScale.value = 1f
                dragOffset.value = Offset.Zero
                isOverlayVisible.value = false
            }
            // Handle swipe gestures when overlay is hidden
            else if (!isOverlayVisible.value && (isDetailsVisible.value || isLoading.value)) {
                // Snap to the current image position
                coroutineScope.launch {
                    // The velocity is computed before launch, so the snap uses this release's
                    // value even if state changes afterwards.
                    SnapToItemEffect(
                        swipeFraction = velocityX,
                        currentIndex = index,
                        listState = listState,
                        itemWidth = swipeThreshold,
                        images = images.toMutableList(),
                        titleState = selectedStyle
                    )
                }

                // Swipe up past the threshold
                if (dragOffset.value.y < -with(pointerScope) { dragThreshold.dp.toPx() } / 2 ||
                    (velocityY < -0.5f && dragOffset.value.y < -with(pointerScope) { dragThreshold.dp.toPx() } / 6)
                ) {
                    // Swipe up needs half of dragThreshold in px, or a sixth when velocityY is
                    // below -0.5. At 100dp and density 2 that is 200 px, so -100 px, or -34 px
                    // when fast. Swipe down is looser: an eighth, or a sixteenth above 0.125. Only
                    // the downward branch resets dragOffset.
                    onRelease()
                } else {
                    // Swipe down past the threshold
                    if (dragOffset.value.y > with(pointerScope) { dragThreshold.dp.toPx() } / 8 ||
                        (velocityY > 0.125f && dragOffset.value.y > with(pointerScope) { dragThreshold.dp.toPx() } / 16)
                    ) {
                        // Add current image to selection
                        selectedImages.value += image.id

                        // Clear the drag selecting flag
                        isDragSelecting.value = false
                    }
                    // Reset drag offset
                    dragOffset.value = Offset.Zero
                }

                // Reset zoom scale
                zoomScale.value = 1f
            } else {
                // Otherwise scroll to the image
                coroutineScope.launch {
                    // Outside the zoomed-overlay case and the details/loading case, the release
                    // brings this image back into view instead of swiping.
                    ScrollToImageEffect(
                        activeState = selectedStyle,
                        target = image,
                        thumbnailListIndex = index,
                        carouselState = listState
                    )
                }
            }

            // Reset the drag active state
            coroutineScope.launch {
                // Launched in every branch, so isDragActive is reset whichever case applied.
                resetFlagAfterDelay(isDragActive)
            }
        }
    }
}
