/*
 * Picks how a bitmap should fill its container: each draw call compares the bitmap's
 * width-to-height ratio with the draw area's and stores fillMaxWidth or fillMaxHeight in the
 * shared modifier state, drawing nothing itself.
 */
package app.haircolor

import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

class BitmapAspectFillDrawer(
    private val bitmap: Bitmap,
    private val sizeModifier: MutableState<Modifier>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val bitmapAspect = bitmap.width / bitmap.height.toFloat()
        val containerAspect = drawScope.size.width / drawScope.size.height.toFloat()
        // Example: a 400×200 bitmap (2.0) in a 300×300 area (1.0) gets fillMaxWidth; equal ratios
        // get fillMaxHeight.
        if (bitmapAspect > containerAspect) {
            sizeModifier.value = Modifier.fillMaxWidth()
        } else {
            sizeModifier.value = Modifier.fillMaxHeight()
        }
    }
}
