// Stand-in for PyTorch Lite's Module and LiteModuleLoader (no native runtime and no model files can
// be had): load accepts any existing file and picks the computation from the file's name; forward
// computes its outputs from its inputs (see standin/ImageModels.kt). Tensors are planar
// [1, channels, height, width], as app/neural builds them.
// The app asks for these assets (placeholders are enough): get_mask3.ptl, matter4.ptl,
// matter_fast.ptl, dummy_model.ptl, guided_filter.ptl, big8.ptl.
package org.pytorch

import java.io.File
import standin.ImageModels
import standin.Planes

class Module internal constructor(val modelName: String) {
    private var destroyed = false

    fun forward(vararg inputs: IValue): IValue {
        check(!destroyed) { "Module $modelName was destroyed" }
        val tensors = inputs.map { it.toTensor() }
        val kind = when {
            "mask" in modelName -> "mask"
            "matter" in modelName -> "recolor"
            "guided" in modelName -> "guided"
            "dummy" in modelName -> "mean"
            "big" in modelName -> "enhance"
            tensors.size == 12 -> "recolor"
            tensors.size == 2 -> "guided"
            else -> "enhance"
        }
        val out = when (kind) {
            // The segmentation model answers a 224 x 224 one-plane mask, whatever the input size.
            "mask" -> Tensor.fromBlob(ImageModels.hairMask(planes(tensors[0]), 224, 224), longArrayOf(1, 1, 224, 224))
            "recolor" -> {
                require(tensors.size == 12) { "$modelName takes 12 inputs: image, mask, then t, h, v, c, s light and dark" }
                val p = tensors.drop(2).map { it.dataAsFloatArray[0] }
                val image = planes(tensors[0])
                Tensor.fromBlob(
                    ImageModels.recolor(
                        image, planes(tensors[1]),
                        ImageModels.HairColor(p[0], p[1], p[2], p[3], p[4]),
                        ImageModels.HairColor(p[5], p[6], p[7], p[8], p[9]),
                    ),
                    longArrayOf(1, 3, image.height.toLong(), image.width.toLong())
                )
            }
            // The guided filter answers at the guide's size.
            "guided" -> {
                require(tensors.size == 2) { "$modelName takes 2 inputs: guide and enhanced image" }
                val guide = planes(tensors[0])
                Tensor.fromBlob(
                    ImageModels.guidedFilter(guide, planes(tensors[1]), guide.height, guide.width),
                    longArrayOf(1, 3, guide.height.toLong(), guide.width.toLong())
                )
            }
            "mean" -> {
                val data = tensors.map { it.dataAsFloatArray }
                val sum = FloatArray(data[0].size) { i -> data.sumOf { it[i].toDouble() }.toFloat() / data.size }
                Tensor.fromBlob(sum, tensors[0].shape())
            }
            else -> {
                val image = planes(tensors[0])
                Tensor.fromBlob(ImageModels.enhance(image), longArrayOf(1, 3, image.height.toLong(), image.width.toLong()))
            }
        }
        return IValue.from(out)
    }

    fun destroy() {
        destroyed = true
    }

    private fun planes(t: Tensor): Planes {
        val s = t.shape()
        require(s.size >= 3) { "$modelName expects an image tensor [1, C, H, W], got ${s.contentToString()}" }
        val h = s[s.size - 2].toInt()
        val w = s[s.size - 1].toInt()
        val c = s[s.size - 3].toInt()
        return Planes(c, h, w, t.dataAsFloatArray)
    }
}

object LiteModuleLoader {
    @JvmStatic
    @JvmOverloads
    fun load(modelPath: String, extraFiles: Map<String, String>? = null, device: Device = Device.CPU): Module {
        val file = File(modelPath)
        require(file.isFile) { "Model file not found: $modelPath" }
        return Module(file.name)
    }
}
