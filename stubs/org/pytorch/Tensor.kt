// Stand-in for PyTorch Lite's Tensor (its native runtime can't load here): a float tensor with its
// shape. Only the members the app calls.
package org.pytorch

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

enum class Device { CPU, VULKAN }

class Tensor private constructor(private val data: FloatArray, private val shape: LongArray) {

    val dataAsFloatArray: FloatArray
        get() = data.copyOf()

    fun shape(): LongArray = shape.copyOf()

    fun numel(): Long = shape.fold(1L) { a, b -> a * b }

    override fun toString(): String = "Tensor(shape=${shape.contentToString()})"

    companion object {
        @JvmStatic
        fun allocateFloatBuffer(numElements: Int): FloatBuffer =
            ByteBuffer.allocateDirect(numElements * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

        @JvmStatic
        fun fromBlob(data: FloatArray, shape: LongArray): Tensor {
            check(data.size.toLong() == shape.fold(1L) { a, b -> a * b }) {
                "Tensor shape ${shape.contentToString()} does not match ${data.size} elements"
            }
            return Tensor(data.copyOf(), shape.copyOf())
        }

        @JvmStatic
        fun fromBlob(data: FloatBuffer, shape: LongArray): Tensor {
            // PyTorch demands a direct, native-order buffer and shares it; this stub accepts any
            // buffer and copies it, so later writes to the buffer don't reach the tensor.
            val copy = FloatArray(data.capacity())
            data.duplicate().apply { rewind() }.get(copy)
            return fromBlob(copy, shape)
        }
    }
}
