/*
 * Recolours hair in one bitmap as a StylePipeline step. estimateTime predicts the run time by
 * timing a dummy model on a fixed image and scaling by the input's aspect ratio. createOutput gets
 * a hair mask, either the one given or one computed by a segmentation model and reported through
 * onMaskReady. It then recolours through HairColorModels.runMatter and pairs the original with the
 * result.
 */
package app.neural

import android.content.Context
import android.graphics.Bitmap
import org.pytorch.Device
import org.pytorch.IValue
import org.pytorch.LiteModuleLoader
import kotlin.math.max
import kotlin.math.min

/**
 * Passing a non-null maskBitmap skips segmentation, and onMaskReady is then never called.
 */
class HairColorProcessor(
    context: Context,
    onPredictedExecutionTime: (Long) -> Unit,
    onFinishMainPart: () -> Unit,
    private val color: HairColor,
    private val maskBitmap: Bitmap?,
    private val onMaskReady: (Bitmap) -> Unit
) : StylePipeline<ProcessInput.OneBitmapInput>(context, onPredictedExecutionTime, onFinishMainPart) {

    // Times a run of a dummy model and scales it into a predicted processing time
    override fun estimateTime(input: ProcessInput.OneBitmapInput): Long {
        val path = getAssetPath(context, "dummy_model.ptl")
        val module = LiteModuleLoader.load(path, emptyMap(), Device.CPU)
        // The clock starts after the load, so model loading is not counted in the estimate.
        val startTime = System.currentTimeMillis()
        val dummyInput = Bitmap.createBitmap(1800, 1800, Bitmap.Config.ARGB_8888)
        val tensor = bitmapToTensor(dummyInput)
        val iValues = IValue.from(tensor)
        module.forward(iValues, iValues).toTensor()
        val elapsed = System.currentTimeMillis() - startTime
        module.destroy()
        // For a 1000x2000 photo with elapsed 100 ms, the estimate is 1000 * 27.869184 / 2000 * 100
        // = 1393.46, truncated to 1393 ms. A square photo gives about 27.87 times elapsed.
        return (min(input.bitmap.width, input.bitmap.height) * 27.869183999999994
                / max(input.bitmap.width, input.bitmap.height) * elapsed).toLong()
    }

    override fun createOutput(input: ProcessInput.OneBitmapInput): Output {
        // Computes the hair mask when none was given and hands it to onMaskReady
        val segmentationMask = maskBitmap ?: run {
            // The segmentation model gets a 320x320 input, while its output is read at 224x224
            // below.
            val segmentationInput = Bitmap.createScaledBitmap(input.bitmap, 320, 320, true)
            val module = LiteModuleLoader.load(getAssetPath(context, "get_mask3.ptl"), emptyMap(), Device.CPU)
            val inputTensor = bitmapToTensor(segmentationInput)
            val iValues = IValue.from(inputTensor)
            val outputTensor = module.forward(iValues).toTensor()
            module.destroy()
            // onMaskReady fires only on this computed path, before recolouring starts, so the
            // caller can reuse the mask and skip segmentation next time.
            postprocessOutput(outputTensor, 224, 224).also {
                onMaskReady(it)
            }
        }

        // Both colour kinds go through runMatter, so the processed bitmap is 1024x1024 even when
        // the original is not.
        return Output(
            input.bitmap,
            when (color) {
                is HairColor.DefaultColor -> {
                    HairColorModels.runMatter(
                        input = input.bitmap,
                        mask = segmentationMask,
                        context = context,
                        onPredictedExecutionTime = onPredictedExecutionTime,
                        onFinishMainPart = onFinishMainPart,
                        t_light = color.tLight,
                        h_light = color.hLight,
                        v_light = color.vLight,
                        c_light = color.cLight,
                        s_light = color.sLight,
                        t_dark = color.tDark,
                        h_dark = color.hDark,
                        v_dark = color.vDark,
                        c_dark = color.cDark,
                        s_dark = color.sDark
                    )
                }
                is HairColor.CustomHairColor -> HairColorModels.runMatter(
                    input = input.bitmap,
                    mask = segmentationMask,
                    context = context,
                    onPredictedExecutionTime = onPredictedExecutionTime,
                    onFinishMainPart = onFinishMainPart,
                    t_light = color.t,
                    h_light = color.h,
                    v_light = color.v,
                    c_light = color.c,
                    s_light = color.s,
                    t_dark = color.t,
                    h_dark = color.h,
                    v_dark = color.v,
                    c_dark = color.c,
                    s_dark = color.s
                )
            }
        )
    }
}
