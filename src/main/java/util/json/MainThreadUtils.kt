/*
 * Main-thread helpers: a Handler that posts to the main looper, and a check for whether the
 * current thread is the main thread.
 */
package util.json

import android.os.Handler
import android.os.Looper

object MainThreadUtils {
    /**
     * [Handler] главного потока.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val isMainThread: Boolean
        get() = Thread.currentThread() == Looper.getMainLooper().thread
}
