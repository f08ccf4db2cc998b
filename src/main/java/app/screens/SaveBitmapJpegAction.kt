/*
 * Writes a bitmap to a stream as JPEG at quality 100, closing the stream even when compression
 * throws.
 */
package app.screens

import android.graphics.Bitmap
import java.io.OutputStream

fun saveBitmapJpeg(bitmap: Bitmap, stream: OutputStream) {
    try {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
    } finally {
        stream.close()
    }
}
