// Stand-in for PyTorch Lite's IValue (its native runtime can't load here): holds a tensor.
package org.pytorch

class IValue private constructor(private val tensor: Tensor?) {

    fun isTensor(): Boolean = tensor != null

    fun toTensor(): Tensor = tensor ?: throw IllegalStateException("IValue is not a Tensor")

    companion object {
        @JvmStatic
        fun from(tensor: Tensor): IValue = IValue(tensor)
    }
}
