// Stand-in support, shared by the stand-ins for PyTorch Lite, TFLite and Sensifai Enhancement (their native runtimes and
// model files can't be had): the image work each "model" does, computed from its inputs. Images are
// planar float planes (channel, row, column) in 0..1, or 0..255 where the input is in that scale.
package standin

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A planar image: [channels] planes of [height] x [width] values. */
internal class Planes(val channels: Int, val height: Int, val width: Int, val data: FloatArray) {
    private val plane = height * width

    operator fun get(c: Int, y: Int, x: Int): Float = data[c * plane + y * width + x]

    /** Bilinear sample at (u, v) in 0..1 of the frame. */
    fun sample(c: Int, u: Float, v: Float): Float {
        val fx = (u * width - 0.5f).coerceIn(0f, (width - 1).toFloat())
        val fy = (v * height - 0.5f).coerceIn(0f, (height - 1).toFloat())
        val x0 = fx.toInt()
        val y0 = fy.toInt()
        val x1 = minOf(x0 + 1, width - 1)
        val y1 = minOf(y0 + 1, height - 1)
        val ax = fx - x0
        val ay = fy - y0
        val top = this[c, y0, x0] * (1 - ax) + this[c, y0, x1] * ax
        val bottom = this[c, y1, x0] * (1 - ax) + this[c, y1, x1] * ax
        return top * (1 - ay) + bottom * ay
    }

    /** The red, green and blue planes (a grey image repeats its only plane). */
    fun rgb(c: Int) = if (channels >= 3) c else 0

    fun luminance(y: Int, x: Int): Float =
        0.299f * this[rgb(0), y, x] + 0.587f * this[rgb(1), y, x] + 0.114f * this[rgb(2), y, x]
}

internal object ImageModels {

    /** 255 when the values run past 1 (0..255 input), else 1. */
    fun scaleOf(vararg images: FloatArray): Float = if (images.any { a -> a.any { it > 1.5f } }) 255f else 1f

    private fun normalized(p: Planes, scale: Float) =
        if (scale == 1f) p else Planes(p.channels, p.height, p.width, FloatArray(p.data.size) { p.data[it] / scale })

    private fun scaled(data: FloatArray, scale: Float) = if (scale == 1f) data else FloatArray(data.size) { data[it] * scale }

    /**
     * Hair mask: dark pixels count as hair. One plane of [outHeight] x [outWidth]: 1 where the
     * luminance is at most 0.30, 0 from 0.45 on, a ramp between.
     */
    fun hairMask(image: Planes, outHeight: Int, outWidth: Int): FloatArray {
        val scale = scaleOf(image.data)
        val img = normalized(image, scale)
        val out = FloatArray(outHeight * outWidth)
        for (y in 0 until outHeight) for (x in 0 until outWidth) {
            val sy = minOf(img.height - 1, (y * img.height) / outHeight)
            val sx = minOf(img.width - 1, (x * img.width) / outWidth)
            out[y * outWidth + x] = ((0.45f - img.luminance(sy, sx)) / 0.15f).coerceIn(0f, 1f)
        }
        return scaled(out, scale)
    }

    /** One set of colour parameters: strength, hue (0..1), value, contrast, saturation. */
    class HairColor(val t: Float, val h: Float, val v: Float, val c: Float, val s: Float)

    /**
     * Recolours the image under the mask: each pixel moves, by strength x mask, towards the colour
     * of hue h and saturation s whose value is v, spread around v by the pixel's own luminance as
     * far as the contrast c allows. Light pixels take the light set, dark ones the dark set.
     */
    fun recolor(image: Planes, mask: Planes, light: HairColor, dark: HairColor): FloatArray {
        val scale = scaleOf(image.data)
        val img = normalized(image, scale)
        val m = normalized(mask, scaleOf(mask.data))
        val out = FloatArray(3 * img.height * img.width)
        val plane = img.height * img.width
        val rgb = FloatArray(3)
        for (y in 0 until img.height) for (x in 0 until img.width) {
            val u = (x + 0.5f) / img.width
            val v = (y + 0.5f) / img.height
            var mv = 0f
            for (c in 0 until m.channels) mv += m.sample(c, u, v)
            mv = (mv / m.channels).coerceIn(0f, 1f)
            val lum = img.luminance(y, x)
            val w = lum.coerceIn(0f, 1f)
            val t = light.t * w + dark.t * (1 - w)
            val value = light.v * w + dark.v * (1 - w)
            val contrast = maxOf(0f, light.c * w + dark.c * (1 - w))
            val sat = (light.s * w + dark.s * (1 - w)).coerceIn(0f, 1f)
            val hx = w * cos(2 * PI * light.h) + (1 - w) * cos(2 * PI * dark.h)
            val hy = w * sin(2 * PI * light.h) + (1 - w) * sin(2 * PI * dark.h)
            val hue = ((atan2(hy, hx) / (2 * PI) + 1.0) % 1.0).toFloat()
            val targetValue = (value + (lum - 0.5f) * contrast / (1f + contrast)).coerceIn(0f, 1f)
            hsvToRgb(hue, sat, targetValue, rgb)
            val k = (t * mv).coerceIn(0f, 1f)
            for (c in 0 until 3) {
                val o = img[img.rgb(c), y, x]
                out[c * plane + y * img.width + x] = (o * (1 - k) + rgb[c] * k).coerceIn(0f, 1f)
            }
        }
        return scaled(out, scale)
    }

    /**
     * Guided upsampling: the enhanced low-resolution picture's colours, with the full-size guide's
     * detail added back, on an [outHeight] x [outWidth] frame.
     */
    fun guidedFilter(guide: Planes, enhanced: Planes, outHeight: Int, outWidth: Int): FloatArray {
        val scale = scaleOf(guide.data)
        val g = normalized(guide, scale)
        val e = normalized(enhanced, scaleOf(enhanced.data))
        val out = FloatArray(3 * outHeight * outWidth)
        val plane = outHeight * outWidth
        for (y in 0 until outHeight) for (x in 0 until outWidth) {
            val u = (x + 0.5f) / outWidth
            val v = (y + 0.5f) / outHeight
            // The guide as the low-resolution picture saw it: sampled at the centre of that cell.
            val cu = (floor(u * e.width) + 0.5f) / e.width
            val cv = (floor(v * e.height) + 0.5f) / e.height
            for (c in 0 until 3) {
                val detail = g.sample(g.rgb(c), u, v) - g.sample(g.rgb(c), cu, cv)
                out[c * plane + y * outWidth + x] = (e.sample(e.rgb(c), u, v) + detail).coerceIn(0f, 1f)
            }
        }
        return scaled(out, scale)
    }

    /**
     * Enhancement: each channel's levels stretched from its 1st to its 99th percentile onto the
     * full range, then an exposure curve that moves the mean luminance towards the middle.
     */
    fun enhance(image: Planes): FloatArray {
        val scale = scaleOf(image.data)
        val img = normalized(image, scale)
        val plane = img.height * img.width
        val out = FloatArray(3 * plane)
        for (c in 0 until 3) {
            val src = img.rgb(c)
            val hist = IntArray(256)
            for (i in 0 until plane) hist[(img.data[src * plane + i].coerceIn(0f, 1f) * 255).toInt()]++
            val low = percentile(hist, plane, 0.01f)
            val high = percentile(hist, plane, 0.99f)
            val range = maxOf(high - low, 1f / 255f)
            for (i in 0 until plane) out[c * plane + i] = ((img.data[src * plane + i] - low) / range).coerceIn(0f, 1f)
        }
        var mean = 0.0
        for (i in 0 until plane) mean += 0.299 * out[i] + 0.587 * out[plane + i] + 0.114 * out[2 * plane + i]
        mean = (mean / plane).coerceIn(0.02, 0.98)
        val gamma = (ln(0.5) / ln(mean)).coerceIn(0.6, 1.6).toFloat()
        if (abs(gamma - 1f) > 1e-3f) for (i in out.indices) out[i] = out[i].pow(gamma)
        return scaled(out, scale)
    }

    private fun percentile(hist: IntArray, total: Int, fraction: Float): Float {
        val target = total * fraction
        var count = 0
        for (i in hist.indices) {
            count += hist[i]
            if (count >= target) return i / 255f
        }
        return 1f
    }

    /**
     * Colour transfer: the content's channels moved onto the style's mean and spread, so the content
     * takes the style's colours.
     */
    fun styleTransfer(content: Planes, style: Planes): FloatArray {
        val scale = scaleOf(content.data)
        val a = normalized(content, scale)
        val b = normalized(style, scaleOf(style.data))
        val plane = a.height * a.width
        val out = FloatArray(3 * plane)
        for (c in 0 until 3) {
            val (ma, sa) = meanStd(a, a.rgb(c))
            val (mb, sb) = meanStd(b, b.rgb(c))
            val gain = if (sa > 1e-4f) sb / sa else 1f
            for (i in 0 until plane) {
                out[c * plane + i] = ((a.data[a.rgb(c) * plane + i] - ma) * gain + mb).coerceIn(0f, 1f)
            }
        }
        return scaled(out, scale)
    }

    private fun meanStd(p: Planes, c: Int): Pair<Float, Float> {
        val plane = p.height * p.width
        var sum = 0.0
        var sq = 0.0
        for (i in 0 until plane) {
            val v = p.data[c * plane + i].toDouble()
            sum += v
            sq += v * v
        }
        val mean = sum / plane
        return mean.toFloat() to sqrt(maxOf(0.0, sq / plane - mean * mean)).toFloat()
    }

    private fun hsvToRgb(h: Float, s: Float, v: Float, out: FloatArray) {
        val hh = (h * 6f) % 6f
        val i = hh.toInt()
        val f = hh - i
        val p = v * (1 - s)
        val q = v * (1 - s * f)
        val t = v * (1 - s * (1 - f))
        val (r, g, b) = when (i) {
            0 -> Triple(v, t, p)
            1 -> Triple(q, v, p)
            2 -> Triple(p, v, t)
            3 -> Triple(p, q, v)
            4 -> Triple(t, p, v)
            else -> Triple(v, p, q)
        }
        out[0] = r; out[1] = g; out[2] = b
    }
}
