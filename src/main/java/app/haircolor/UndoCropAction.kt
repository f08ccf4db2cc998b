/*
 * Moves one step back in a crop history list and rebuilds the cropped bitmap from that step, like
 * the redo class but with the bounds check reversed. Steps after the new index stay in the list,
 * so redo can still reach them until the reset class trims them.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

class UndoCropAction(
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
        // Stops at index 0, so the first recorded crop cannot be undone; with the index at 0 or
        // below nothing changes.
        if (stepIndex.value > 0) {
            stepIndex.value--
            cropLeft.value = cropSteps[stepIndex.value].first.x
            cropRight.value = cropSteps[stepIndex.value].second.x
            cropTop.value = cropSteps[stepIndex.value].first.y
            cropBottom.value = cropSteps[stepIndex.value].second.y

            // Scales image units back to view pixels. For example, viewHeight 1920 with
            // imageHeight 960 turns a stored top of 210 into 420.
            val actualLeft = (cropLeft.value * viewWidth) / imageWidth.value
            val actualTop = (cropTop.value * viewHeight) / imageHeight.value
            val actualRight = (cropRight.value * viewWidth) / imageWidth.value
            val actualBottom = (cropBottom.value * viewHeight) / imageHeight.value
            // Origin and size are truncated to whole pixels before sourceBitmap is cropped, and
            // croppedBitmap receives the new bitmap.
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
