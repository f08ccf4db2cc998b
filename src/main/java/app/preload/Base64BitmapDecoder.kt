/*
 * Decodes a Base64 string, plain or inside a data: URI, into an ARGB_8888 bitmap and hands it to
 * onDecoded. Malformed Base64 or bitmap data throws IllegalArgumentException, which ends the run
 * without any callback.
 */
package app.preload

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.annotation.WorkerThread
import util.json.MainThreadUtils

class Base64BitmapDecoder(
    var base64: String,
    val invokeDirectly: Boolean,
    val onDecoded: (Bitmap) -> Unit
) : Runnable {

    @WorkerThread
    override fun run() {
        val clearBase64: String
        // For a data: URI only the text after the first comma is decoded, and the base64 field
        // keeps that stripped text afterwards.
        if (base64.startsWith("data:")) {
            clearBase64 = base64.substring(base64.indexOf(',') + 1)
            base64 = clearBase64
        }
        val decodedString: ByteArray = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return
        }
        // ARGB_8888 requests four bytes per pixel with a full alpha channel.
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        val decodedByte = try {
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size, options)
        } catch (e: IllegalArgumentException) {
            return
        }
        // When invokeDirectly is set, the callback runs on this worker thread. Otherwise it is
        // posted to the main thread.
        if (invokeDirectly)
            onDecoded(decodedByte)
        else
            MainThreadUtils.mainHandler.post {
                onDecoded(decodedByte)
            }
    }
}
