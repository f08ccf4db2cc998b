package app.neural

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.runBlocking
import org.pytorch.Tensor
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Model loaders need a file path, so the asset is copied once into the app's files folder.
 */
fun getAssetPath(context: Context, assetName: String): String {
    val file = File(context.filesDir, assetName)
    if (file.exists() && file.length() > 0) return file.absolutePath
    context.assets.open(assetName).use { input ->
        file.outputStream().use { output -> input.copyTo(output) }
    }
    return file.absolutePath
}

/**
 * Planar RGB scaled to 0..1, shape [1, 3, height, width].
 */
fun bitmapToTensor(bitmap: Bitmap): Tensor {
    val buffer = Tensor.allocateFloatBuffer(3 * bitmap.width * bitmap.height)
    runBlocking { bitmapToFloatBufferAsync(bitmap, 0, 0, bitmap.width, bitmap.height, buffer) }
    return Tensor.fromBlob(buffer, longArrayOf(1, 3, bitmap.height.toLong(), bitmap.width.toLong()))
}

fun Bitmap.toTensor(): Tensor = bitmapToTensor(this)

fun floatToTensor(value: Float): Tensor = Tensor.fromBlob(floatArrayOf(value), longArrayOf(1))

/**
 * Planar 0..1 output back to an opaque bitmap of width x height. A one-channel output (a mask) is
 * used for all three planes.
 */
fun postprocessOutput(tensor: Tensor, width: Int, height: Int): Bitmap {
    val data = tensor.dataAsFloatArray
    val size = width * height
    val pixels = IntArray(size * 3) { i ->
        (data[if (data.size < size * 3) i % size else i] * 255f).toInt().coerceIn(0, 255)
    }
    return runBlocking { tensor2BitmapCoroutine(height, width, pixels) }
}

@JvmName("postprocessTensorOutput")
fun Tensor.postprocessOutput(width: Int, height: Int): Bitmap = postprocessOutput(this, width, height)

/**
 * Float32 RGB in 0..1, row by row (NHWC), in native byte order, as the TFLite model reads it.
 */
fun bitmapToByteBuffer(bitmap: Bitmap): ByteBuffer {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val buffer = ByteBuffer.allocateDirect(4 * 3 * pixels.size).order(ByteOrder.nativeOrder())
    for (color in pixels) {
        buffer.putFloat(((color shr 16) and 0xFF) / 255f)
        buffer.putFloat(((color shr 8) and 0xFF) / 255f)
        buffer.putFloat((color and 0xFF) / 255f)
    }
    buffer.rewind()
    return buffer
}
