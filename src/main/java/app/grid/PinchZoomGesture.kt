/*
 * Turns pinch input into whole-number zoom steps from 1 to 5. During a gesture zoomScale follows
 * the pinch continuously, and currentStep moves when the rounded scale reaches a different step.
 * Releasing snaps zoomScale back to currentStep. All of these MutableStates are shared with the
 * caller, which reads the step and the pressed and zooming flags.
 */
package app.grid

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

suspend fun PointerInputScope.PinchZoomGesture(
    isPressed: MutableState<Boolean>,
    zoomScale: MutableState<Float>,
    lastZoomTime: MutableState<Long>,
    currentStep: MutableState<Int>,
    isZooming: MutableState<Boolean>,
    previousStep: MutableState<Int>,
    maxStep: MutableState<Int>,
){
    forEachGesture { with(TransformGestureDetector(
        onPointerDown = {},
        panLock = false,
        onTransform = { centroid, pan, zoom, rotation, mainPointerInputChange, pointerList ->
            isPressed.value = true
            /// ignore zoom factors too close to 1
            if (zoom > 1.0001 || zoom < 0.9999) {
                // Dividing inverts the pinch: spreading with zoom 1.25 takes a scale of 3 to 2.4,
                // which rounds to 2, one step lower.
                zoomScale.value /= zoom
                lastZoomTime.value = System.currentTimeMillis()
                if (
                    zoomScale.value.roundToInt() != currentStep.value &&
                    zoomScale.value.roundToInt() > 0 &&
                    zoomScale.value.roundToInt() <=5
                ){
                    // Only the first step change in a gesture is free. After it, currentStep moves
                    // only to maxStep, which each release sets to the settled step, or back to
                    // previousStep, so one gesture toggles between that step and one neighbour.
                    if (isZooming.value == false){
                        /// to check and differentiate the scale zoom down from the scale zoom up
                        if (zoomScale.value.roundToInt() > currentStep.value) currentStep.value++
                        else currentStep.value--
                        /// sync the zoomScale value to currentStep value
                        zoomScale.value = currentStep.value.toFloat()
                        previousStep.value = currentStep.value
                        isZooming.value = true
                    } else {
                        if (zoomScale.value.roundToInt() == maxStep.value) {
                            currentStep.value = zoomScale.value.roundToInt()
                        } else if (zoomScale.value.roundToInt() == previousStep.value) {
                            currentStep.value = zoomScale.value.roundToInt()
                        }
                    }
                }
            }
        },
        consumeChanges = false,
        onPointerUp = {
            isPressed.value = false
            isZooming.value = false
            zoomScale.value = currentStep.value.toFloat()
            maxStep.value = currentStep.value
            previousStep.value = currentStep.value
        }
    )) { invoke() } }
}
