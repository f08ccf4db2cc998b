/*
 * Moves the crop square by each drag delta and re-cuts the matching bitmap region, without
 * recolouring it. The delta is added to posX/posY, and the square's centre is clamped into the
 * pointer area. The centre is then mapped to bitmap pixel bounds in the fraction states, and
 * croppedBitmapState receives the new cut.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

class DragCropHandler(
    private val tappedState: MutableState<Boolean>,
    private val posXState: MutableState<Float>,
    private val posYState: MutableState<Float>,
    private val cropLeftState: MutableState<Float>,
    private val cropSize: Float,
    private val scope: PointerInputScope,
    private val cropTopState: MutableState<Float>,
    private val bitmapWidth: Int,
    private val bitmapHeight: Int,
    private val sourceBitmap: Bitmap,
    private val leftFractionState: MutableState<Float>,
    private val topFractionState: MutableState<Float>,
    private val rightFractionState: MutableState<Float>,
    private val bottomFractionState: MutableState<Float>,
    private val croppedBitmapState: MutableState<Bitmap>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, offset: Offset) {
        tappedState.value = true
        // posX/posY accumulate unclamped, so after a drag past an edge the finger must come back
        // the same distance before the square moves again.
        posXState.value = offset.x + posXState.value
        posYState.value = offset.y + posYState.value
        val half = cropSize / 2f
        // coerceIn throws when cropSize exceeds the view's width or height, because the range is
        // then empty.
        cropLeftState.value = posXState.value.coerceIn(half, scope.size.width - half)
        cropTopState.value = posYState.value.coerceIn(half, scope.size.height - half)
        leftFractionState.value = (cropLeftState.value - half) * bitmapWidth / scope.size.width
        topFractionState.value = (cropTopState.value - half) * bitmapHeight / scope.size.height
        // Example: a view 800 high, a bitmap 1600 high, cropSize 200 and centre 500 give top 800
        // and bottom 1200.
        rightFractionState.value = (cropLeftState.value + half) * bitmapWidth / scope.size.width
        bottomFractionState.value = (cropTopState.value + half) * bitmapHeight / scope.size.height
        val x = leftFractionState.value.toInt()
        val y = topFractionState.value.toInt()
        val w = (rightFractionState.value - leftFractionState.value).toInt()
        val h = (bottomFractionState.value - topFractionState.value).toInt()
        croppedBitmapState.value = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
    }
}
