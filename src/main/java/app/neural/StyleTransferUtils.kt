package app.neural

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Fits the longer side into maxSize, keeping the aspect ratio; a smaller bitmap is kept as it is.
 */
fun Bitmap.scaleBitmap(maxSize: Int, filter: Boolean): Bitmap {
    val longSide = max(width, height)
    if (longSide <= maxSize) return this
    val factor = maxSize.toFloat() / longSide
    return Bitmap.createScaledBitmap(
        this,
        max(1, (width * factor).roundToInt()),
        max(1, (height * factor).roundToInt()),
        filter
    )
}

/**
 * Runs the style model on the content and style images, brings its answer back to the content's
 * size and softens it with a box blur of blurRadius pixels (0 keeps it sharp).
 */
fun applyStyleWithBlur(
    contentImage: Bitmap,
    styleImage: Bitmap,
    interpreter: (Bitmap, Bitmap) -> Bitmap,
    blurRadius: Int
): Bitmap {
    val styled = Bitmap.createScaledBitmap(
        interpreter(contentImage, styleImage), contentImage.width, contentImage.height, true
    )
    if (blurRadius <= 0) return styled
    val w = styled.width
    val h = styled.height
    val pixels = IntArray(w * h)
    styled.getPixels(pixels, 0, w, 0, 0, w, h)
    val blurred = IntArray(w * h)
    for (y in 0 until h) for (x in 0 until w) {
        var r = 0
        var g = 0
        var b = 0
        var n = 0
        for (yy in max(0, y - blurRadius)..minOf(h - 1, y + blurRadius)) {
            for (xx in max(0, x - blurRadius)..minOf(w - 1, x + blurRadius)) {
                val c = pixels[yy * w + xx]
                r += (c shr 16) and 0xFF
                g += (c shr 8) and 0xFF
                b += c and 0xFF
                n++
            }
        }
        blurred[y * w + x] = (0xFF shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
    }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(blurred, 0, w, 0, 0, w, h)
    return out
}
