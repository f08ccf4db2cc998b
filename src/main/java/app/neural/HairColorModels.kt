/*
 * Runs the on-device PyTorch Lite hair-recolouring models. runMatter and runMatterFast each follow
 * the same steps. They resize the photo to a fixed square, load a model asset, feed it the photo,
 * the mask and ten scalar colour tensors, free the model, and turn the output tensor into a
 * bitmap. DRAWABLE_BY_COLOR pairs each preset colour with its preview drawable.
 */
package app.neural

import android.content.Context
import android.graphics.Bitmap
import org.pytorch.Device
import org.pytorch.IValue
import org.pytorch.LiteModuleLoader
import sus.test.myapp.R

object HairColorModels {
    /**
     * Lookup uses the data-class equality of DefaultColor, so any instance with the same ten
     * values finds the preset's drawable.
     */
    val DRAWABLE_BY_COLOR = mapOf<HairColor.DefaultColor, Int>(
        HairColor.DefaultColor.SOFT_RED to R.drawable.change_hair_color_softly_red,
        HairColor.DefaultColor.CONTRAST_DARK_GREEN to R.drawable.change_hair_color_contrast_dark_green,
        HairColor.DefaultColor.PALE_BLUE to R.drawable.change_hair_color_pale_blue,
        HairColor.DefaultColor.SLIGHTLY_YELLOW to R.drawable.change_hair_color_slightly_yellow,
        HairColor.DefaultColor.GREY to R.drawable.change_hair_color_grey,
        HairColor.DefaultColor.PALE_GREY to R.drawable.change_hair_color_pale_grey,
        HairColor.DefaultColor.WHITE to R.drawable.change_hair_color_white,
        HairColor.DefaultColor.BLACK to R.drawable.change_hair_color_black,
        HairColor.DefaultColor.BLONDE to R.drawable.change_hair_color_blonde,
        HairColor.DefaultColor.RUBY to R.drawable.change_hair_color_ruby,
        HairColor.DefaultColor.PINK to R.drawable.change_hair_color_pink,
        HairColor.DefaultColor.GREY_PINK to R.drawable.change_hair_color_grey_pink,
        HairColor.DefaultColor.SLIGHTLY_YELLOW_PINK to R.drawable.change_hair_color_slightly_yellow_pink,
        HairColor.DefaultColor.PINK_PARTS to R.drawable.change_hair_color_pink_parts,
        HairColor.DefaultColor.YELLOW to R.drawable.change_hair_color_yellow,
        HairColor.DefaultColor.LIGHT_BLONDE to R.drawable.change_hair_color_light_blonde,
        HairColor.DefaultColor.RED to R.drawable.change_hair_color_red,
        HairColor.DefaultColor.SWAMP to R.drawable.change_hair_color_swamp,
        HairColor.DefaultColor.AQUA to R.drawable.change_hair_color_aqua
    )

    /**
     * Returns a 1024x1024 bitmap whatever the input size. The ten floats are passed to the model
     * in the same order as DefaultColor's fields.
     */
    fun runMatter(
        input: Bitmap,
        mask: Bitmap,
        context: Context,
        onPredictedExecutionTime: (Long) -> Unit,
        onFinishMainPart: () -> Unit,
        t_light: Float,
        h_light: Float,
        v_light: Float,
        c_light: Float,
        s_light: Float,
        t_dark: Float,
        h_dark: Float,
        v_dark: Float,
        c_dark: Float,
        s_dark: Float
    ): Bitmap {
        // The fixed 1024x1024 target ignores aspect ratio, so a 4000x3000 photo is stretched and
        // comes back square at 1024x1024.
        val inputImage = Bitmap.createScaledBitmap(input, 1024, 1024, true)
        // The mask is passed at its own size; HairColorProcessor supplies either a caller mask or
        // a 224x224 computed one.
        val inputMask = mask
        // The model is loaded from assets on every call, so each run pays the load cost again.
        val module = LiteModuleLoader.load(getAssetPath(context, "matter4.ptl"), emptyMap(), Device.CPU)
        // The finally block frees the native module even when forward throws; the exception still
        // propagates to the caller.
        val outputTensor = try { module.forward(
            IValue.from(bitmapToTensor(inputImage)),
            IValue.from(bitmapToTensor(inputMask)),
            IValue.from(floatToTensor(t_light)),
            IValue.from(floatToTensor(h_light)),
            IValue.from(floatToTensor(v_light)),
            IValue.from(floatToTensor(c_light)),
            IValue.from(floatToTensor(s_light)),
            IValue.from(floatToTensor(t_dark)),
            IValue.from(floatToTensor(h_dark)),
            IValue.from(floatToTensor(v_dark)),
            IValue.from(floatToTensor(c_dark)),
            IValue.from(floatToTensor(s_dark))
        ).toTensor() } finally { module.destroy() }
        // The output size must match the 1024x1024 input, or the result would be read at the wrong
        // dimensions.
        return postprocessOutput(outputTensor, 1024, 1024)
    }

    /**
     * Mirrors runMatter with a lighter model and a 256x256 working size, and returns a 256x256
     * bitmap.
     */
    fun runMatterFast(
        image: Bitmap,
        mask: Bitmap,
        context: Context,
        onPredictedExecutionTime: (Long) -> Unit,
        onFinishMainPart: () -> Unit,
        t_light: Float,
        h_light: Float,
        v_light: Float,
        c_light: Float,
        s_light: Float,
        t_dark: Float,
        h_dark: Float,
        v_dark: Float,
        c_dark: Float,
        s_dark: Float
    ): Bitmap {
        val inputImage = Bitmap.createScaledBitmap(image, 256, 256, true)
        val inputMask = mask
        // Uses a different asset from runMatter, so the two paths can give different quality and
        // speed for the same colour.
        val module = LiteModuleLoader.load(getAssetPath(context, "matter_fast.ptl"), emptyMap(), Device.CPU)
        val outputTensor = try { module.forward(
            IValue.from(bitmapToTensor(inputImage)),
            IValue.from(bitmapToTensor(inputMask)),
            IValue.from(floatToTensor(t_light)),
            IValue.from(floatToTensor(h_light)),
            IValue.from(floatToTensor(v_light)),
            IValue.from(floatToTensor(c_light)),
            IValue.from(floatToTensor(s_light)),
            IValue.from(floatToTensor(t_dark)),
            IValue.from(floatToTensor(h_dark)),
            IValue.from(floatToTensor(v_dark)),
            IValue.from(floatToTensor(c_dark)),
            IValue.from(floatToTensor(s_dark))
        ).toTensor() } finally { module.destroy() }
        // The size matches the 256x256 input built above.
        return postprocessOutput(outputTensor, 256, 256)
    }
}
