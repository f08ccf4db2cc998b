/*
 * Resets the crop box to the largest square centred in the view, crops the source bitmap to it and
 * records it as a new step in the crop history. The box is held in two forms.
 * left/top/right/bottom are in view pixels. cropLeft through cropBottom are scaled to
 * imageWidth/imageHeight, and that scaled form is what each step stores and what the undo and redo
 * classes scale back. Before the new step is appended, any steps after the current index are
 * dropped, so earlier redo history is lost.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset

class ResetCropSelection(
    private val isBusy: MutableState<Boolean>,
    private val viewWidth: Int,
    private val viewHeight: Int,
    private val left: MutableState<Float>,
    private val top: MutableState<Float>,
    private val right: MutableState<Float>,
    private val bottom: MutableState<Float>,
    private val cropLeft: MutableState<Float>,
    private val imageWidth: MutableState<Float>,
    private val cropRight: MutableState<Float>,
    private val cropTop: MutableState<Float>,
    private val imageHeight: MutableState<Float>,
    private val cropBottom: MutableState<Float>,
    private val sourceBitmap: Bitmap,
    private val stepIndex: MutableState<Int>,
    private val cropSteps: SnapshotStateList<Pair<Offset, Offset>>,
    private val croppedBitmap: MutableState<Bitmap>,
) : () -> Unit {
    override fun invoke() {
        isBusy.value = true
        // For example, a 1080x1920 view gives minDimension 1080, so the square spans x 0 to 1080
        // and y 420 to 1500.
        val minDimension = minOf(viewWidth, viewHeight)
        left.value = (viewWidth / 2f) - (minDimension / 2f)
        top.value = (viewHeight / 2f) - (minDimension / 2f)
        right.value = (viewWidth / 2f) + (minDimension / 2f)
        bottom.value = (viewHeight / 2f) + (minDimension / 2f)

        // Maps view pixels to image units. With imageWidth 540 and viewWidth 1080, each x is
        // halved, so a right of 1080 becomes 540.
        cropLeft.value = (imageWidth.value * left.value) / viewWidth
        cropRight.value = (imageWidth.value * right.value) / viewWidth
        cropTop.value = (imageHeight.value * top.value) / viewHeight
        cropBottom.value = (imageHeight.value * bottom.value) / viewHeight

        // Cuts sourceBitmap directly with the view-pixel box, the same units that undo and redo
        // recover by scaling the stored corners back.
        croppedBitmap.value = Bitmap.createBitmap(
            sourceBitmap,
            left.value.toInt(),
            top.value.toInt(),
            (right.value - left.value).toInt(),
            (bottom.value - top.value).toInt()
        )

        // Remove future steps if we crop new content
        while (stepIndex.value < cropSteps.size - 1) {
            cropSteps.removeLast()
        }
        cropSteps.add(
            Pair(
                Offset(cropLeft.value, cropTop.value),
                Offset(cropRight.value, cropBottom.value)
            )
        )
        // After trimming, the index pointed at the last step, so incrementing lands on the step
        // just appended. For example, an empty list with index -1 ends with one step and index 0.
        stepIndex.value++
    }
}
