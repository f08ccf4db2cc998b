/*
 * Recolours the crop rectangle already held in the four fraction states, and takes no pointer
 * input. It cuts that region from sourceBitmap into croppedBitmapState. It then hands a second
 * cut, the current mask and the slider values to HairColorModels.runMatterFast and publishes the
 * output to resultBitmapState.
 */
package app.haircolor

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.neural.HairColorModels
import kotlin.math.pow

class CropBitmapAction(
    private val tappedState: MutableState<Boolean>,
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
) : () -> Unit {

    override fun invoke() {
        tappedState.value = true
        val x = leftFractionState.value.toInt()
        val y = topFractionState.value.toInt()
        val w = (rightFractionState.value - leftFractionState.value).toInt()
        // Widths come from the float difference, so a rectangle narrower than one pixel gives 0
        // and createBitmap throws.
        val h = (bottomFractionState.value - topFractionState.value).toInt()
        croppedBitmapState.value = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
        val cropped = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
        val mask = whiteMaskState.value
        // Maps curveState c to 11^(c²) − 1: c = 0 gives 0, c = 0.5 gives about 0.82 and c = 1
        // gives 10.
        val curved = 11f.pow(curveState.value.pow(2)) - 1f
        resultBitmapState.value = HairColorModels.runMatterFast(
            cropped, mask, context, NoOpLongConsumer, NoOpAction,
            hueState.value, satState.value, brightState.value, curved, strengthState.value,
            hueState.value, satState.value, brightState.value, curved, strengthState.value
        )
    }
}
