/*
 * Writes a bitmap into an output stream as a JPEG at quality 100 when run as a suspend lambda,
 * then flushes the stream and closes it.
 */
package app.haircolor

import android.graphics.Bitmap
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope

class BitmapSaveCoroutine(
    private val bitmap: Bitmap,
    private val stream: OutputStream,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
        } finally {
            // Sits in finally, so the stream is closed even when compressing or flushing throws.
            stream.close()
        }
    }
}
