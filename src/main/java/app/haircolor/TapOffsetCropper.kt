/*
 * Handles a tap by centring the crop square on the tapped point, cutting the matching region from
 * sourceBitmap and recolouring it at once. It clamps and maps the square the same way the drag
 * cropper does, but from an absolute position. It then makes the same model call as
 * CropBitmapAction, so one tap updates posX/posY, the crop centre, the pixel bounds,
 * croppedBitmapState and resultBitmapState together. runMatterFast is called synchronously inside
 * the tap callback.
 */
package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.neural.HairColorModels
import kotlin.math.pow

class TapOffsetCropper(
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
    private val whiteMaskState: MutableState<Bitmap>,
    private val context: Context,
    private val hueState: MutableState<Float>,
    private val satState: MutableState<Float>,
    private val brightState: MutableState<Float>,
    private val curveState: MutableState<Float>,
    private val strengthState: MutableState<Float>,
    private val leftFractionState: MutableState<Float>,
    private val topFractionState: MutableState<Float>,
    private val rightFractionState: MutableState<Float>,
    private val bottomFractionState: MutableState<Float>,
    private val croppedBitmapState: MutableState<Bitmap>,
    private val resultBitmapState: MutableState<Bitmap>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        tappedState.value = true
        // The raw tap position is stored unclamped; only the derived centre below is limited.
        posXState.value = offset.x
        posYState.value = offset.y
        val half = cropSize / 2f
        // Keep the crop square fully inside the pointer area
        cropLeftState.value = posXState.value.coerceIn(half, scope.size.width - half)
        cropTopState.value = posYState.value.coerceIn(half, scope.size.height - half)
        // Map the square from view coordinates to bitmap pixels
        leftFractionState.value = (cropLeftState.value - half) * bitmapWidth / scope.size.width
        topFractionState.value = (cropTopState.value - half) * bitmapHeight / scope.size.height
        rightFractionState.value = (cropLeftState.value + half) * bitmapWidth / scope.size.width
        bottomFractionState.value = (cropTopState.value + half) * bitmapHeight / scope.size.height
        val x = leftFractionState.value.toInt()
        val y = topFractionState.value.toInt()
        // x is truncated, and w is truncated from the float difference, so x + w never passes the
        // right bound. w reaches 0, and createBitmap throws, only when cropSize maps to less than
        // one bitmap pixel.
        val w = (rightFractionState.value - leftFractionState.value).toInt()
        val h = (bottomFractionState.value - topFractionState.value).toInt()
        croppedBitmapState.value = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
        val cropped = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
        val mask = whiteMaskState.value
        // Same curve as CropBitmapAction: 11^(c²) − 1, running from 0 at c = 0 to 10 at c = 1.
        val curved = 11f.pow(curveState.value.pow(2)) - 1f
        resultBitmapState.value = HairColorModels.runMatterFast(
            cropped, mask, context, NoOpLongConsumer, NoOpAction,
            hueState.value, satState.value, brightState.value, curved, strengthState.value,
            hueState.value, satState.value, brightState.value, curved, strengthState.value
        )
    }
}
