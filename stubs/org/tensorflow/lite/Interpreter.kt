// Stand-in for TensorFlow Lite's Interpreter (its native runtime can't load here and no model file
// exists): accepts any model buffer and computes the style-transfer outputs from its inputs (see
// standin/ImageModels.kt). Inputs are float32 RGB buffers row by row (NHWC) in native byte order, as
// app/neural builds them; output 0 is a float[1][H][W][3] array in 0..1.
// The app opens the asset style_transfer.tflite (a placeholder is enough).
package org.tensorflow.lite

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlin.math.sqrt
import standin.ImageModels
import standin.Planes

class Interpreter(modelBuffer: ByteBuffer, options: Options? = null) {

    class Options {
        var numThreads: Int = 1
            private set

        fun setNumThreads(numThreads: Int): Options = apply { this.numThreads = numThreads }
    }

    private var allocated = false
    private var closed = false

    fun allocateTensors() {
        allocated = true
    }

    /** Inputs: content image, style image. Output 0: the content in the style's colours. */
    fun runForMultipleInputsOutputs(inputs: Array<out Any>, outputs: Map<Int, Any>) {
        check(!closed) { "Interpreter was closed" }
        require(inputs.size == 2) { "The style transfer model takes 2 inputs, got ${inputs.size}" }
        allocated = true
        val content = planes(inputs[0] as ByteBuffer)
        val style = planes(inputs[1] as ByteBuffer)
        val result = ImageModels.styleTransfer(content, style)
        @Suppress("UNCHECKED_CAST")
        val out = outputs[0] as Array<Array<Array<FloatArray>>>
        val plane = content.height * content.width
        for (y in 0 until minOf(content.height, out[0].size)) for (x in 0 until minOf(content.width, out[0][y].size)) {
            for (c in 0 until 3) out[0][y][x][c] = result[c * plane + y * content.width + x]
        }
    }

    fun close() {
        closed = true
    }

    /** A square RGB float32 NHWC image buffer as planes. */
    private fun planes(buffer: ByteBuffer): Planes {
        val floats = buffer.duplicate().order(ByteOrder.nativeOrder()).apply { rewind() }.asFloatBuffer()
        val count = floats.remaining() / 3
        val side = sqrt(count.toDouble()).roundToInt()
        require(side * side == count) { "Expected a square RGB float image, got ${floats.remaining()} values" }
        val data = FloatArray(3 * count)
        for (i in 0 until count) for (c in 0 until 3) data[c * count + i] = floats.get(i * 3 + c)
        return Planes(3, side, side, data)
    }
}
