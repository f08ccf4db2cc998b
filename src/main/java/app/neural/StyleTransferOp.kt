/*
 * Runs a TensorFlow Lite style transfer model on a content bitmap and a style bitmap and returns a
 * 256×256 styled bitmap. Each call scales both inputs to 256×256 and memory-maps the model from
 * app assets. It then builds and closes its own interpreter and converts the float RGB output back
 * to pixels.
 */
package app.neural

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import org.tensorflow.lite.Interpreter
import java.io.FileInputStream
import java.nio.channels.FileChannel
import kotlin.math.roundToInt

class StyleTransferOp(
	private val context : Context
) : (Bitmap, Bitmap) -> Bitmap {

	override fun invoke(contentBitmap : Bitmap, styleBitmap : Bitmap) : Bitmap {

		val width = 256
		val height = 256

		// Scale images to fit model input requirements
		val input1Scaled = Bitmap.createScaledBitmap(contentBitmap, width, height, true)
		val input2Scaled = Bitmap.createScaledBitmap(styleBitmap, width, height, true)

		// Load model
		val options = Interpreter.Options()
		val assetFileDescriptor = context.assets.openFd("style_transfer.tflite")
		val fileInputStream = FileInputStream(assetFileDescriptor.fileDescriptor)
		val fileChannel = fileInputStream.channel
		val startOffset = assetFileDescriptor.startOffset
		val declaredLength = assetFileDescriptor.declaredLength
		// Maps only the asset's byte range, because the descriptor's offset and length locate the
		// model inside a larger file.
		val buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
		assetFileDescriptor.close()

		val interpreter = Interpreter(buffer, options)
		interpreter.allocateTensors()
		
		// Prepare inputs (convert bitmap to ByteBuffer with correct format)
		val input1 = bitmapToByteBuffer(input1Scaled)
		val input2 = bitmapToByteBuffer(input2Scaled)

		// Shape [1][256][256][3]: one image, indexed by row, then column, then red, green and
		// blue; bound to output index 0.
		val output = Array(1) {Array(256) {Array(256) {FloatArray(3)}}}

		// Combine inputs and run inference
		val inputs = arrayOf(input1, input2)
		interpreter . runForMultipleInputsOutputs(inputs, mapOf(0 to output))
		interpreter.close()

		val outputInt = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)

		val pixels = IntArray(width * height)

		for (y in 0 until height) {
			for (x in 0 until width) {
				// Multiplies each channel by 255 and rounds; e.g. 0.5 gives 128.
				val r = (output[0][y][x][0] * 255).roundToInt()
				val g = (output[0][y][x][1] * 255).roundToInt()
				val b = (output[0][y][x][2] * 255).roundToInt()

				pixels[y * width + x] = Color.rgb(r, g, b)
			}
		}

		outputInt.setPixels(pixels, 0, width, 0, 0, width, height)

		return outputInt
	}
}
