/*
 * Turns each multitouch transform event on an image into one of three exclusive modes: a vertical
 * swipe that drags and shrinks the image, a horizontal swipe that drives the lazy list, or a pinch
 * zoom. A mode starts when offset or scale first crosses a threshold and sets a flag that this
 * class never clears. Events are ignored unless unblocked and the image matches activeImageId,
 * which PressReleaseHandler sets; that handler also clears isGestureActive.
 */
package app.screens

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min
import kotlin.math.pow

class DragGestureHandler(
    private val isBlocked: MutableState<Boolean>,
    private val activeImageId: MutableState<String>,
    private val image: ImageParameters,
    private val isLockedState: State<Boolean>,
    private val isZoomingState: MutableState<Boolean>,
    private val scope: PointerInputScope,
    private val verticalSlop: Dp,
    private val isGestureActive: MutableState<Boolean>,
    private val horizontalSlop: Dp,
    private val verticalOffsetState: MutableState<Float>,
    private val coroutineScope: CoroutineScope,
    private val scaleState: MutableState<Float>,
    private val offsetState: MutableState<Offset>,
    private val verticalSwipeState: MutableState<Boolean>,
    private val horizontalSwipeState: MutableState<Boolean>,
    private val listState: LazyListState,
    private val index: Int,
) : (Offset, Offset, Float, Float, PointerInputChange, List<PointerInputChange>) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float, change: PointerInputChange, list: List<PointerInputChange>) {
        if (!isBlocked.value && activeImageId.value == image.id) {
            val currentScale = scaleState.value
            val newScale = scaleState.value * zoom

            // The content point under the centroid stays fixed while scale changes, and pan is
            // applied in content units: with zoom 1 the centroid terms cancel, so pan (10, 0) at
            // scale 2 moves the offset by (-5, 0).
            var newOffset = (offsetState.value + centroid / currentScale) -
                    (centroid / newScale + pan / currentScale)

            if (isLockedState.value) {
                newOffset = newOffset.copy(y = offsetState.value.y)
            }

            // A swipe is considered only before any zoom has started, and only on events with zoom
            // exactly 1 unless a swipe is already running, so a pinch cannot begin a swipe.
            if (!isZoomingState.value && (zoom == 1f || verticalSwipeState.value
                        || horizontalSwipeState.value)
            ) {
                // This tests the total offset, not this event's delta: with a 400 px verticalSlop
                // a vertical swipe starts once |y| exceeds 12 px. Because it runs first, vertical
                // wins when both axes cross in one event.
                if (!verticalSwipeState.value && !horizontalSwipeState.value && (abs(newOffset.y) > with(scope) {
                        verticalSlop.toPx()
                    } * 0.03) && !isLockedState.value
                ) {
                    verticalSwipeState.value = true
                    isGestureActive.value = true
                }
                if (verticalSwipeState.value && !isLockedState.value) {
                    val oldX = offsetState.value.x
                    var newOffsetY = newOffset.y
                    if (newOffset.y > 0) {
                        // Downward drag is damped the further it goes
                        val oldY = offsetState.value.y
                        val deltaY = newOffset.y - offsetState.value.y
                        val slope2 = abs(newOffset.y) / with(scope) { horizontalSlop.toPx() } + 1
                        val exponent2 = 4

                        // This event's delta is multiplied by (1 / (y / horizontalSlop + 1))^4. At
                        // y equal to horizontalSlop, each pixel of drag moves the image 1/16 px,
                        // while near y = 0 the factor is about 1.
                        newOffsetY = ((1 / slope2)
                            .toDouble().pow(exponent2))
                            .toFloat() * deltaY + oldY
                    }

                    newOffset = newOffset.copy(x = oldX, y = newOffsetY)
                    verticalOffsetState.value = newOffset.y
                    // The image shrinks as it is dragged vertically
                    val dragY = ((newOffset.y - offsetState.value.y)) / with(scope) { horizontalSlop.toPx() } / 6
                    // Scale is divided by exp(delta / (6 · horizontalSlop)) each event, so the
                    // shrink depends only on total travel. With a 1000 px slop, 600 px down
                    // divides scale by about 1.105, and dragging back up restores it.
                    val dynamicScale = exp(dragY.toDouble()).toFloat()

                    scaleState.value = scaleState.value / dynamicScale
                }
                // With a 1000 px horizontalSlop the horizontal swipe starts once |x| exceeds 15
                // px.
                if (!horizontalSwipeState.value && !verticalSwipeState.value && (abs(newOffset.x) > with(scope) {
                        horizontalSlop.toPx()
                    } * 0.015)
                ) {
                    horizontalSwipeState.value = true
                    isGestureActive.value = true
                }
                if (horizontalSwipeState.value) {

                    // Rearranged, this is x · newScale ≥ horizontalSlop · (newScale − 1), which at
                    // scale 1 is just x ≥ 0.
                    if (with(scope) { horizontalSlop.toPx() } + newOffset.x * newScale >= with(scope) { horizontalSlop.toPx() } * newScale) {
                        // Each launch first jumps to item index, so the scroll is measured from
                        // that item and does not add to earlier events' scrolls; at scale 1, x =
                        // 50 scrolls by −50.
                        coroutineScope.launch {
                            // Scroll the list back by the part of the image pushed past the page edge
                            listState.scrollToItem(index)
                            listState.scrollBy(
                                with(scope) { horizontalSlop.toPx() } * newScale -
                                        (with(scope) { horizontalSlop.toPx() } + newOffset.x * newScale)
                            )
                        }
                    } else if (newOffset.x * newScale < 0) {
                        coroutineScope.launch {
                            listState.scrollToItem(index)
                            // Negative x scrolls forward by |x|, capped at horizontalSlop: x = −30
                            // scrolls 30 px, and x = −2000 with a 1000 px slop scrolls 1000.
                            listState.scrollBy(min(-newOffset.x, with(scope) { horizontalSlop.toPx() }))
                        }
                    } else {
                        coroutineScope.launch {
                            listState.animateScrollToItem(index)
                        }
                    }
                }
            }
            // This compares the accumulated newScale with 1, not this event's zoom factor.
            if (!horizontalSwipeState.value && !verticalSwipeState.value && !isZoomingState.value && !isLockedState.value && abs(
                    newScale - 1
                ) > 0.001f
            ) {
                isZoomingState.value = true
                isGestureActive.value = true
            }
            if (isZoomingState.value) {
                scaleState.value = scaleState.value * newScale / currentScale
            }


            // The offset is stored last, so every threshold above compared against the previous
            // event's offset.
            offsetState.value = newOffset
        }
    }
}
