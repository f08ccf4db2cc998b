/*
 * Resumes a waiting coroutine with the camera provider that a future holds.
 */
package app.screens

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CameraProviderResumer(private val continuation: Continuation<ProcessCameraProvider>, private val future: ListenableFuture<ProcessCameraProvider>) : Runnable {
    override fun run() {
        // get() throws if the future failed, and in that case the continuation is never resumed.
        continuation.resume(future.get())
    }
}
