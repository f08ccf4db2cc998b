/*
 * Moves one step forward in a crop history list and rebuilds the cropped bitmap from that step.
 * Each step is a pair of corners stored in imageWidth/imageHeight units, the same form the reset
 * class records. The corners go into the crop state and are then scaled back to view pixels before
 * the crop is cut from sourceBitmap. This class only reads the list and moves the index; it never
 * adds or removes steps.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

class RedoCropAction(
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val sourceBitmap: Bitmap,
    private val stepIndex: MutableState<Int>,
    private val cropLeft: MutableState<Float>,
    private val cropRight: MutableState<Float>,
    private val cropTop: MutableState<Float>,
    private val cropBottom: MutableState<Float>,
    private val imageWidth: MutableState<Float>,
    private val imageHeight: MutableState<Float>,
    private val croppedBitmap: MutableState<Bitmap>,
    private val cropSteps: SnapshotStateList<Pair<Offset, Offset>>,
) : () -> Unit {
    override fun invoke() {
        // Advances only while a later step exists. At the last step nothing changes, and with an
        // empty list size - 1 is -1, so the check fails.
        if (stepIndex.value < cropSteps.size - 1) {
            stepIndex.value++
            cropLeft.value = cropSteps[stepIndex.value].first.x
            cropRight.value = cropSteps[stepIndex.value].second.x
            cropTop.value = cropSteps[stepIndex.value].first.y
            cropBottom.value = cropSteps[stepIndex.value].second.y

            // Inverts the reset class's mapping. For example, with viewWidth 1000 and imageWidth
            // 500, a stored left of 100 becomes 200 view pixels, the unit used to address
            // sourceBitmap.
            val actualLeft = (cropLeft.value * viewWidth) / imageWidth.value
            val actualTop = (cropTop.value * viewHeight) / imageHeight.value
            val actualRight = (cropRight.value * viewWidth) / imageWidth.value
            val actualBottom = (cropBottom.value * viewHeight) / imageHeight.value
            // Origin and size are truncated to whole pixels after the float edges are subtracted.
            croppedBitmap.value = Bitmap.createBitmap(
                sourceBitmap,
                actualLeft.toInt(),
                actualTop.toInt(),
                (actualRight - actualLeft).toInt(),
                (actualBottom - actualTop).toInt()
            )
        }
    }
}
