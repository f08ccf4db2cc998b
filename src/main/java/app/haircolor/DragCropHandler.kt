package app.haircolor

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.util.StringComparators

/**
 * Drag handler that follows the pointer and refreshes only croppedBitmapState. The colour model is
 * not run here.
 */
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
        // offset is the movement since the previous event, so it is added to the stored position.
        // The sum is not clamped. After dragging past an edge, the pointer must come back that far
        // before the square moves again.
        posXState.value = offset.x + posXState.value
        posYState.value = offset.y + posYState.value
        val half = cropSize / 2f
        cropLeftState.value = StringComparators.clamp(posXState.value, half, scope.size.width - half)
        cropTopState.value = StringComparators.clamp(posYState.value, half, scope.size.height - half)
        // Same view-to-pixel mapping as on tap. With a view 1000 wide, a bitmap 2000 wide and
        // cropSize 200, a cropLeft of 500 gives 800 to 1200.
        leftFractionState.value = (cropLeftState.value - half) * bitmapWidth / scope.size.width
        topFractionState.value = (cropTopState.value - half) * bitmapHeight / scope.size.height
        rightFractionState.value = (cropLeftState.value + half) * bitmapWidth / scope.size.width
        bottomFractionState.value = (cropTopState.value + half) * bitmapHeight / scope.size.height
        val x = leftFraction(leftFractionState).toInt()
        val y = topFraction(topFractionState).toInt()
        val w = (rightFraction(rightFractionState) - leftFraction(leftFractionState)).toInt()
        val h = (bottomFraction(bottomFractionState) - topFraction(topFractionState)).toInt()
        croppedBitmapState.value = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
    }
}
