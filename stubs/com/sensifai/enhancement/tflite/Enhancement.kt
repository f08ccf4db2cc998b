// Stand-in for the Sensifai Enhancement SDK (not served; its TFLite runtime can't load here and no
// model file exists): init accepts the model name, process enhances each bitmap with a contrast and
// exposure stretch computed from its own pixels (see standin/ImageModels.kt). Only the members the
// app calls.
package com.sensifai.enhancement.tflite

import android.content.Context
import android.graphics.Bitmap
import compute.ComputeDevice
import standin.ImageModels
import standin.Planes

class Enhancement(val useQuantized: Boolean) {

    /** The enhanced images for one input bitmap. */
    class Result(val images: Array<Bitmap>)

    /** One Result per input bitmap, in order. */
    class ProcessResult(val results: List<Result>)

    private var modelName: String? = null

    fun init(context: Context, modelName: String, device: ComputeDevice, numThreads: Int): Boolean {
        this.modelName = modelName
        return true
    }

    fun process(bitmaps: Array<Bitmap>, modelIndex: Int): ProcessResult {
        checkNotNull(modelName) { "Enhancement.init must be called before process" }
        return ProcessResult(bitmaps.map { Result(arrayOf(enhance(it))) })
    }

    fun release() {
        modelName = null
    }

    private fun enhance(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val plane = w * h
        val pixels = IntArray(plane)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val data = FloatArray(3 * plane)
        for (i in 0 until plane) {
            data[i] = ((pixels[i] shr 16) and 0xFF) / 255f
            data[plane + i] = ((pixels[i] shr 8) and 0xFF) / 255f
            data[2 * plane + i] = (pixels[i] and 0xFF) / 255f
        }
        val out = ImageModels.enhance(Planes(3, h, w, data))
        for (i in 0 until plane) {
            val r = (out[i] * 255f + 0.5f).toInt().coerceIn(0, 255)
            val g = (out[plane + i] * 255f + 0.5f).toInt().coerceIn(0, 255)
            val b = (out[2 * plane + i] * 255f + 0.5f).toInt().coerceIn(0, 255)
            pixels[i] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }
}
