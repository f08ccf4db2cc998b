/*
 * Pairs the untouched source bitmap with its processed result.
 */
package app.neural

import android.graphics.Bitmap

data class Output(
    val bitmapOriginal: Bitmap,
    val bitmapProcessed: Bitmap,
)
