/*
 * Restyles one bitmap with a PyTorch Lite model. createOutput turns portraits to landscape,
 * stretches them to 1920x1080, runs the asset model on the CPU, then undoes the scaling and
 * rotation so the result keeps the input's size. estimateTime predicts the run time from a timed
 * pass of a smaller asset model.
 */
package app.neural

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import config.ModelOptions
import org.pytorch.Device
import org.pytorch.IValue
import org.pytorch.LiteModuleLoader

class BigModelProcessor(
    context: Context,
    onPredictedExecutionTime: (Long) -> Unit,
    onFinishMainPart: () -> Unit
) : StylePipeline<ProcessInput.OneBitmapInput>(context, onPredictedExecutionTime, onFinishMainPart) {

    /**
     * Loads the model anew on each call and destroys it after the forward pass, so no native
     * module outlives the request.
     */
    override fun createOutput(request: ProcessInput.OneBitmapInput): Output {
        val bitmap = request.bitmap
        val time = System.currentTimeMillis()

        // Load the model
        val model = LiteModuleLoader.load(
            getAssetPath(context, "big8.ptl"),
            ModelOptions.EXTRA_FILES,
            Device.CPU
        )

        // Portrait images are turned to landscape before processing
        val bitmap2 =
            if (bitmap.width < bitmap.height) {
                val matrix = Matrix()
                matrix.postRotate(90f)
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else bitmap

        // The aspect ratio is not kept here; the later scale stretches the output back.
        val bitmap3 = Bitmap.createScaledBitmap(bitmap2, 1920, 1080, true)
        val time1 = System.currentTimeMillis()

        val guideTensor = bitmap3.toTensor()

        val output = guideTensor.dataAsFloatArray

        val minV = output.minOrNull()
        val maxV = output.maxOrNull()

        val output2 = model.forward(IValue.from(guideTensor)).toTensor()
        model.destroy()

        val time2 = System.currentTimeMillis()

        // For a 3000x4000 portrait, bitmap2 is 4000x3000, so the 1920x1080 result is scaled to
        // 4000x3000 and then turned back to 3000x4000.
        val output3 =
            Bitmap.createScaledBitmap(output2.postprocessOutput(1920, 1080), bitmap2.width, bitmap2.height, true)

        val final =
            if (bitmap.width < bitmap.height) {
                val matrix = Matrix()
                matrix.postRotate(-90f)
                Bitmap.createBitmap(output3, 0, 0, output3.width, output3.height, matrix, true)
            } else output3


        return Output(
            bitmapOriginal = bitmap,
            bitmapProcessed = final
        )
    }

    override fun estimateTime(request: ProcessInput.OneBitmapInput): Long {
        val model =
            LiteModuleLoader.load(
                getAssetPath(context, "dummy_model.ptl"),
                ModelOptions.EXTRA_FILES,
                Device.CPU
            )
        val size = 1800
        val time = System.currentTimeMillis()
        val dummyInput = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val inputTensor = dummyInput.toTensor()
        val value = IValue.from(inputTensor)
        val output =
            model.forward(value, value).toTensor()
        // The timed span covers bitmap creation, tensor conversion and the forward pass, but not
        // model loading or destroy.
        val enlapsed = System.currentTimeMillis() - time
        model.destroy()

        val inputImage = request.bitmap
        // Double times Int keeps the ratio fractional: a 3000x4000 photo with a 100 ms run gives
        // 35.168 * 3000 / 4000 * 100, about 2637 ms.
        return (35.16825599999999 * (inputImage.width.coerceAtMost(inputImage.height)) / (inputImage.width.coerceAtLeast(
            inputImage.height
        )) * (enlapsed)).toLong()
    }
}
