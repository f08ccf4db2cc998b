/*
 * Detects multi-pointer pan, zoom and rotation inside a pointer input block. The outer class only
 * opens an await scope and passes its settings to the nested loop. The loop waits for a first
 * down, then reads each event on the initial pass. It adds up movement until zoom, rotation or pan
 * passes touch slop, and from then on it sends each event's own change to the transform callback.
 * It stops when no pointer is pressed or an event arrives with a consumed change.
 */
package app.grid

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.PI
import kotlin.math.abs

/**
 * Transform gesture detection that reads pointer events on the initial pass.
 *
 * Besides centroid, pan, zoom and rotation, [onTransform] also receives the tracked
 * pointer change and all changes of the event. [onPointerDown] is called with the
 * first down and [onPointerUp] with the last tracked change when the gesture ends.
 *
 * Parameters:
 * - panLock: when true and rotation stayed below touch slop once the slop was passed,
 *   rotation is reported as zero for the rest of the gesture.
 */
class TransformGestureDetector(
    private val onPointerDown: (change: PointerInputChange) -> Unit,
    private val panLock: Boolean,
    private val onTransform: (
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float,
        mainChange: PointerInputChange,
        changes: List<PointerInputChange>
    ) -> Unit,
    private val consumeChanges: Boolean,
    private val onPointerUp: (change: PointerInputChange) -> Unit
) {
    /**
     * Each call builds a new loop, so no state carries over from one gesture to the next.
     */
    suspend operator fun PointerInputScope.invoke() = awaitPointerEventScope {
        with(TransformGestureLoop(onPointerDown, panLock, onTransform, consumeChanges, onPointerUp)) {
            invoke()
        }
    }

    class TransformGestureLoop(
        private val onPointerDown: (PointerInputChange) -> Unit,
        private val panLock: Boolean,
        private val onTransform: (
            centroid: Offset,
            pan: Offset,
            zoom: Float,
            rotation: Float,
            mainChange: PointerInputChange,
            changes: List<PointerInputChange>
        ) -> Unit,
        private val consumeChanges: Boolean,
        private val onPointerUp: (change: PointerInputChange) -> Unit
    ) {
        suspend operator fun AwaitPointerEventScope.invoke() {
            var rotation = 0f
            var zoom = 1f
            var pan = Offset.Zero
            var pastTouchSlop = false
            val touchSlop = viewConfiguration.touchSlop
            var lockedToPanZoom = false
            // Accepting an already consumed down lets the gesture start even if another handler
            // took the first touch.
            val firstDown = awaitFirstDown(requireUnconsumed = false)
            onPointerDown(firstDown)
            var mainChange = firstDown
            var mainPointerId = firstDown.id

            do {
                val event = awaitPointerEvent(pass = PointerEventPass.Initial)
                // One consumed change counts as a cancel. That event reports nothing, and the loop
                // ends after it.
                val canceled = event.changes.any { it.isConsumed }
                if (!canceled) {
                    // Keep following the same pointer while it is still part of the event.
                    mainChange = event.changes.firstOrNull { it.id == mainPointerId }
                        ?: event.changes.first()
                    // If the tracked pointer has lifted, the first remaining change becomes the
                    // tracked one from then on.
                    mainPointerId = mainChange.id
                    val zoomChange = event.calculateZoom()
                    val rotationChange = event.calculateRotation()
                    val panChange = event.calculatePan()

                    // Totals build up only before slop is passed. After that they are never
                    // updated and serve no further use.
                    if (!pastTouchSlop) {
                        zoom *= zoomChange
                        rotation += rotationChange
                        pan += panChange

                        val centroidSize = event.calculateCentroidSize(useCurrent = false)
                        val zoomMotion = abs(1 - zoom) * centroidSize
                        // This turns rotation in degrees into arc length. For example, 10 degrees
                        // at a centroid size of 50 gives about 8.7 pixels, and a zoom of 1.1 at
                        // size 100 gives 10.
                        val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                        val panMotion = pan.getDistance()

                        if (zoomMotion > touchSlop ||
                            rotationMotion > touchSlop ||
                            panMotion > touchSlop
                        ) {
                            pastTouchSlop = true
                            // The lock is decided once, on the event that crosses slop. Rotation
                            // motion exactly equal to slop does not lock.
                            lockedToPanZoom = panLock && rotationMotion < touchSlop
                        }
                    }

                    if (pastTouchSlop) {
                        val centroid = event.calculateCentroid(useCurrent = false)
                        val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                        // The callback is skipped when nothing moved, for example when only
                        // rotation changed while it is locked to zero.
                        if (effectiveRotation != 0f ||
                            zoomChange != 1f ||
                            panChange != Offset.Zero
                        ) {
                            onTransform(
                                centroid,
                                panChange,
                                zoomChange,
                                effectiveRotation,
                                mainChange,
                                event.changes
                            )
                        }
                        // Only changes that moved are consumed, and only once slop has been
                        // passed.
                        if (consumeChanges) {
                            event.changes.forEach {
                                if (it.positionChanged()) it.consume()
                            }
                        }
                    }
                }
            } while (!canceled && event.changes.any { it.pressed })
            // This runs after a normal release and after a cancel alike. On a cancel it gets the
            // last change tracked before the cancelled event.
            onPointerUp(mainChange)
        }
    }
}
