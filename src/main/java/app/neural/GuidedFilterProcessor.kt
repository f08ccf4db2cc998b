package app.neural

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import com.sensifai.enhancement.tflite.Enhancement
import compute.ComputeDevice
import config.ModelOptions
import org.pytorch.Device
import org.pytorch.IValue
import org.pytorch.LiteModuleLoader

class GuidedFilterProcessor(
    context: Context,
    onPredictedExecutionTime: (Long) -> Unit,
    onFinishMainPart: () -> Unit
) : StylePipeline<ProcessInput.OneBitmapInput>(context, onPredictedExecutionTime, onFinishMainPart) {

    /**
     * Works on a copy with its longer side fitted to inputSize, so the result has that size, not
     * the original's. For example, a 4000x3000 photo comes back as 1920x1440.
     */
    override fun createOutput(request: ProcessInput.OneBitmapInput): Output {
        val bitmap = request.bitmap

        // The guided filter output is read back at the size of the guide, bitmap2, whose longer
        // side is inputSize.
        val inputSize = 1920

        // Fit the longer side to inputSize, keeping the aspect ratio
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            if (bitmap.width > bitmap.height) inputSize else (bitmap.width.toFloat() / bitmap.height * inputSize).toInt(),
            if (bitmap.width < bitmap.height) inputSize else (bitmap.height.toFloat() / bitmap.width * inputSize).toInt(),
            true
        )

        // Portrait images are turned to landscape before processing
        val bitmap2 =
            if (scaledBitmap.width < scaledBitmap.height) {
                val matrix = Matrix()
                matrix.postRotate(90f)
                Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
            } else scaledBitmap
        // The enhancement model gets a fixed 784x784 square whatever the aspect ratio. The
        // full-size bitmap2 is kept as the guide.
        val scaledBitmap2 =
            Bitmap.createScaledBitmap(
                bitmap2,
                784,
                784,
                true
            )
        val enhancement = Enhancement(true)

        enhancement.init(
            context,
            "Enhancement",
            ComputeDevice.CPU,
            8,
        )

        val r = enhancement.process(arrayOf(scaledBitmap2), 0)

        val output = r.results.get(0).images[0]

        // The enhancement model and its input are freed before the guided filter model is loaded,
        // so both are never held at once.
        enhancement.release()
        scaledBitmap2.recycle()

        val guideTensor = bitmap2.toTensor()
        val inputTensor = output.toTensor()

        // Recycled only after toTensor has read it; swapping these lines would convert a recycled
        // bitmap.
        output.recycle()


        System.gc()
        println("start0")

        // Load the model
        val model =
            LiteModuleLoader.load(
                getAssetPath(context, "guided_filter.ptl"),
                ModelOptions.EXTRA_FILES,
                Device.CPU
            )

        println("start")

        val output2 =
            model.forward(IValue.from(guideTensor), IValue.from(inputTensor)).toTensor()
        model.destroy()

        println("end ${output2.shape()}")


        val output3 = output2.postprocessOutput(bitmap2.width, bitmap2.height)

        // Undoes the 90° turn, keyed on the same scaledBitmap orientation that chose it.
        val final = if (scaledBitmap.width < scaledBitmap.height) {
            val matrix = Matrix()
            matrix.postRotate(-90f)
            Bitmap.createBitmap(output3, 0, 0, output3.width, output3.height, matrix, true)
        } else output3
        // Scales the result to the fitted size, e.g. 1440x1920 for a portrait
        // input.
        val finalImage = Bitmap.createScaledBitmap(final, scaledBitmap.width, scaledBitmap.height, true)
        return Output(
            bitmapOriginal = bitmap,
            bitmapProcessed = finalImage
        )
    }

    /**
     * Times one forward pass of a small model on a blank 1800x1800 bitmap and scales it by a fixed
     * factor and the shorter side over the longer. Model loading is outside the timed span. For a
     * square photo, a 100 ms run gives about 2786 ms.
     */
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
        model.destroy()
        dummyInput.recycle()
        System.gc()
        val enlapsed = System.currentTimeMillis() - time

        val inputImage = request.bitmap
        return (27.869183999999994 * (inputImage.width.coerceAtMost(inputImage.height)) / (inputImage.width.coerceAtLeast(
            inputImage.height
        )) * (enlapsed)).toLong()
    }

}
