/*
 * Draws a side-by-side comparison: the left half of the canvas shows the left image, the right
 * half shows the right image, and a fading divider line separates them. The canvas size comes from
 * two mutable integer refs read on every draw, so they must hold the measured pixel size before
 * drawing. At zero size both clip regions are empty and only a zero-length line is drawn.
 */
package app.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.IntSize
import app.navigation.ThemesFactory
import kotlin.jvm.internal.Ref

class CompareImagesCanvas(
    val widthRef: Ref.IntRef,
    val heightRef: Ref.IntRef,
    val theme: ThemesFactory,
    val leftImage: ImageBitmap,
    val grayscale: Boolean,
    val rightImage: ImageBitmap,
) : (DrawScope) -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: DrawScope) = p1.run {
        // Both images are scaled to the full canvas and then clipped, so each half shows the
        // matching half of its own image; for a width of 400 the left clip spans 0 to 200 and the
        // right clip 200 to 400.
        clipRect(
            left = 0f,
            right = widthRef.element.toFloat() / 2,
            top = 0f,
            bottom = heightRef.element.toFloat(),
            clipOp = ClipOp.Intersect,
        ) {
            // When the grayscale flag is set, a saturation of zero turns the image gray; otherwise
            // no filter is applied.
            drawImage(
                image = leftImage,
                dstSize = IntSize(widthRef.element, heightRef.element),
                colorFilter = if (grayscale) ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }) else null
            )
        }
        clipRect(
            left = widthRef.element.toFloat() / 2,
            right = widthRef.element.toFloat(),
            top = 0f,
            bottom = heightRef.element.toFloat(),
            clipOp = ClipOp.Intersect,
        ) {
            drawImage(
                image = rightImage,
                dstSize = IntSize(widthRef.element, heightRef.element),
                colorFilter = if (grayscale) ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }) else null
            )
        }
        // The divider sits at the exact horizontal midpoint, two pixels wide, and fades from the
        // theme background color at the top to transparent at the bottom.
        drawLine(
            brush = Brush.linearGradient(
                colors = listOf(theme.backgroundColor, Color.Transparent),
                start = Offset(widthRef.element / 2f, 0f),
                end = Offset(widthRef.element / 2f, heightRef.element.toFloat()),
            ),
            start = Offset(widthRef.element / 2f, 0f),
            end = Offset(widthRef.element / 2f, heightRef.element.toFloat()),
            strokeWidth = 2f,
        )
    }

}
