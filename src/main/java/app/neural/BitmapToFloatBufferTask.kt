/*
 * Copies a rectangle of a Bitmap into a FloatBuffer as three planar channels (red, then green,
 * then blue), each scaled from 0..255 to 0..1, with alpha dropped. The pixels are split into
 * chunks that are converted in parallel on Dispatchers.Default, and the function returns only
 * after all of them finish.
 */
package app.neural

import android.graphics.Bitmap
import java.nio.FloatBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.BitmapToFloatBufferTask(
    height: Int,
    width: Int,
    startX: Int,
    startY: Int,
    offset: Int,
    bmp: Bitmap,
    inputBuffer: FloatBuffer
) {
    val size = width * height

    val pixels = IntArray(size)
    bmp.getPixels(pixels, 0, width, startX, startY, width, height)

    val cores = Runtime.getRuntime().availableProcessors()
    val chunkCount = cores * 4
    // With fewer pixels than chunks, chunkSize is 0. For size 10 and 16 chunks, every chunk is
    // empty except the last, which covers 0..9.
    val chunkSize = size / chunkCount
    val jobs = mutableListOf<kotlinx.coroutines.Deferred<Unit>>()
    for (chunkIndex in 0 until chunkCount) {
        val startIndex = chunkIndex * chunkSize
        val endIndex = if (chunkIndex == chunkCount - 1) size else (chunkIndex + 1) * chunkSize
        val job = async(Dispatchers.Default) {
            for (i in startIndex until endIndex) {
                val color = pixels[i]
                inputBuffer.put(offset + i, ((color shr 16) and 0xFF) / 255f)
                inputBuffer.put(offset + size + i, ((color shr 8) and 0xFF) / 255f)
                inputBuffer.put(offset + size * 2 + i, (color and 0xFF) / 255f)
            }
        }
        jobs.add(job)
    }
    jobs.awaitAll()
}
