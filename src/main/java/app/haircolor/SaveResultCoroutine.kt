/*
 * Writes a bitmap as JPEG to a stream, then polls until the grid manager's default list holds an
 * entry whose id equals the target name.
 */
package app.haircolor

import android.graphics.Bitmap
import app.gallery.grids.GridsManager
import app.grid.sorting.loadImages
import kotlinx.coroutines.delay
import java.io.OutputStream

suspend fun saveResultCoroutine(
    bitmap: Bitmap,
    outputStream: OutputStream,
    parameters: GridsManager,
    targetName: String
) {
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
        } finally {
            // Closing in finally releases the stream even when compress or flush throws.
            outputStream.close()
        }
        // Reload until the saved image shows up in the grid list
        while (!parameters.defaultGridList.any { f-> f.id == targetName }) {
            // Waits in 100 ms steps until no pending actions remain, then reloads the images.
            while (parameters.pendingActionIds.isNotEmpty()) {
                delay(100)
                println("waiting for threads to finish")
            }
            parameters.loadImages()
            println("waiting for getImagesParameters")
        }
    }
