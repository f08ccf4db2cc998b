/*
 * Installs pointer handling for one image by passing a press/release handler, a drag handler and a
 * swipe-end handler to detectForEachGesture with continueConsuming set. The handlers share
 * MutableState objects instead of calling each other. isPressed, isDragActive, isDetailsVisible
 * and isLoading go to all three, and dragOffset, zoomScale, lastEventTime and isOverlayVisible go
 * to two, so what one writes is what another reads. The swipe-end handler, for instance, acts only
 * while isPressed is false and takes velocity from dragOffset over the time since lastEventTime.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.gallery.grids.ImageParameters
import app.grid.detectForEachGesture
import kotlinx.coroutines.CoroutineScope

/**
 * Every field, isDisabled included, is fixed at construction, so changing the disabled flag or the
 * image list needs a new instance, while the shared states are mutated by the handlers.
 */
internal class SwipeGestureLambda(
    private val isDisabled: Boolean,
    private val isPressed: MutableState<Boolean>,
    private val isDragActive: MutableState<Boolean>,
    private val isSwiping: MutableState<Boolean>,
    private val lastEventTime: MutableState<Long>,
    private val selectedStyle: MutableState<String>,
    private val image: ImageParameters,
    private val isDetailsVisible: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isSelected: State<Boolean>,
    private val isOverlayVisible: MutableState<Boolean>,
    private val dragThreshold: Float,
    private val swipeThreshold: Float,
    private val imageScale: MutableState<Float>,
    private val coroutineScope: CoroutineScope,
    private val zoomScale: MutableState<Float>,
    private val dragOffset: MutableState<Offset>,
    private val listState: LazyListState,
    private val index: Int,
    private val onRelease: () -> Unit,
    private val selectedImages: MutableState<Set<String>>,
    private val isDragSelecting: MutableState<Boolean>,
    private val images: List<ImageParameters>
) : suspend (PointerInputScope).() -> Unit {

    /**
     * Returning early when disabled installs no handlers, so presses, drags and swipes on this
     * image are then not detected here.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // Skip gesture handling if disabled
        if (isDisabled) return

        // Inside apply, this is the PointerInputScope; the drag handler also gets it, and the
        // swipe-end handler uses it to turn dragThreshold from dp into pixels. With density 2 and
        // dragThreshold 100 that is 200 px, so onRelease fires when dragOffset.y is below -100 px,
        // or below about -33 px while moving up faster than 0.5 px per ms, and the image is
        // selected past 25 px down, or 12.5 px while moving down faster than 0.125 px per ms.
        scope.apply {
            // Detect gestures with the three handlers below
            detectForEachGesture(
                continueConsuming = true,

                // Handle press and release events
                PressReleaseHandler(
                    isPressed = isPressed,
                    isDragActive = isDragActive,
                    isSwiping = isSwiping,
                    lastEventTime = lastEventTime,
                    selectedStyle = selectedStyle,
                    image = image,
                    isDetailsVisible = isDetailsVisible,
                    isLoading = isLoading
                ),

                // Handling of drag gestures
                DragGestureHandler(
                    isPressed = isPressed,
                    selectedStyle = selectedStyle,
                    image = image,
                    isSelected = isSelected,
                    isOverlayVisible = isOverlayVisible,
                    scope = this,
                    dragThreshold = dragThreshold,
                    isDragActive = isDragActive,
                    swipeThreshold = swipeThreshold,
                    imageScale = imageScale,
                    coroutineScope = coroutineScope,
                    zoomScale = zoomScale,
                    dragOffset = dragOffset,
                    isLoading = isLoading,
                    isDetailsVisible = isDetailsVisible,
                    listState = listState,
                    index = index
                ),

                // Handling of swipe gestures
                SwipeDragHandler(
                    isPressed = isPressed,
                    lastEventTime = lastEventTime,
                    isOverlayVisible = isOverlayVisible,
                    coroutineScope = coroutineScope,
                    pointerScope = this,
                    dragThreshold = dragThreshold,
                    onRelease = onRelease,
                    selectedImages = selectedImages,
                    image = image,
                    isDragSelecting = isDragSelecting,
                    dragOffset = dragOffset,
                    zoomScale = zoomScale,
                    isDetailsVisible = isDetailsVisible,
                    isLoading = isLoading,
                    index = index,
                    listState = listState,
                    swipeThreshold = swipeThreshold,
                    images = images,
                    selectedStyle = selectedStyle,
                    isDragActive = isDragActive
                )
            )
        }
    }
}
