/*
 * Detects pan, zoom and rotation for each touch gesture and reports them through callbacks.
 * Movement accumulates until it exceeds the zero slop. After that, the first event carrying a real
 * change goes to onFirstTransform and later ones go to onTransform. With panLock, a gesture that
 * starts with little rotation has its rotation suppressed for the rest of the gesture.
 * onGestureEnd fires once, on the event in which no pointer remains pressed.
 */
package app.haircolor

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import kotlin.math.PI
import kotlin.math.abs

suspend fun PointerInputScope.TransformGestureScope(
    panLock: Boolean,
    consumeChanges: Boolean,
    onGestureEnd: (PointerInputChange) -> Unit,
    onFirstTransform:
        (Offset, Offset, Float, Float, PointerInputChange, List<PointerInputChange>) -> Unit,
    onTransform: (Offset, Offset, Float, Float, PointerInputChange, List<PointerInputChange>) -> Unit
) = awaitEachGesture {
  var pointerId = awaitFirstDown(requireUnconsumed = false).id
  var first = false
  var zoom = 1f
  var rotation = 0f
  var pan = Offset.Zero
  var pastTouchSlop = false
  var lockToPanZoom = false
  // No slop: any movement starts the transform.
  val touchSlop = 0
  do {
    // Reading on the Initial pass lets this handler see, and optionally consume, movement before
    // child handlers do.
    val event = awaitPointerEvent(pass = PointerEventPass.Initial)
    val pointerInputChange =
        event.changes.firstOrNull { it.id == pointerId } ?: event.changes.first()
    pointerId = pointerInputChange.id
    val zoomChange = event.calculateZoom()
    val rotationChange = event.calculateRotation()
    val panChange = event.calculatePan()
    if (!pastTouchSlop) {
      zoom *= zoomChange
      rotation += rotationChange
      pan += panChange
      val centroidSize = event.calculateCentroidSize(useCurrent = false)
      val zoomMotion = abs(1 - zoom) * centroidSize
      val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
      val panMotion = pan.getDistance()
      if (zoomMotion > touchSlop || rotationMotion > touchSlop || panMotion > touchSlop) {
        pastTouchSlop = true
        // This is decided once per gesture: rotation turned into arc length at the centroid radius
        // must stay under the platform touch slop, not the zero slop.
        lockToPanZoom = panLock && rotationMotion < viewConfiguration.touchSlop
      }
    }
    if (pastTouchSlop) {
      val centroid = event.calculateCentroid(useCurrent = false)
      val effectiveRotation = if (lockToPanZoom) 0f else rotationChange
      // Events with no effective change, such as a rotation-only move while locked, produce no
      // callback.
      if (effectiveRotation != 0f || zoomChange != 1f || panChange != Offset.Zero) {
        if (!first) {
          first = true
          onFirstTransform(
              centroid, panChange, zoomChange, effectiveRotation, pointerInputChange, event.changes)
        } else {
          onTransform(
              centroid, panChange, zoomChange, effectiveRotation, pointerInputChange, event.changes)
        }
      }
      if (consumeChanges) {
        event.changes.forEach {
          if (it.positionChanged()) it.consume()
        }
      }
    }
    // Once every pointer is up, onGestureEnd receives the tracked change and the loop exits.
    val anyPressed = event.changes.any { it.pressed }
    if (!anyPressed) {
      onGestureEnd(pointerInputChange)
    }
  } while (anyPressed)
}
