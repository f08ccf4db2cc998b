package com.ironsource.environment.e

import android.os.Handler
import android.os.HandlerThread

/**
 * A custom HandlerThread that allows lazy handler creation and safe posting.
 * @param name The name of the thread.
 */
internal class WorkerThread(name: String) : HandlerThread(name) {

    /** Internal handler instance associated with this thread's looper. */
    private var handler: Handler? = null

    /**
     * Instantiates the [Handler] for this thread's looper.
     * Must be called after [HandlerThread.start] to ensure the looper is available.
     */
    fun createHandler() {
        // getLooper waits until the started thread has prepared its looper. Before start() it
        // returns null.
        handler = Handler(looper)
    }

    /**
     * Schedules a runnable to be executed on this thread after a delay.
     * The call is ignored if [createHandler] has not yet been invoked.
     * @param task  The [Runnable] to run.
     * @param delay Delay in milliseconds.
     */
    fun post(task: Runnable, delay: Long) {
        // Before createHandler the task is dropped without notice, and the result of postDelayed
        // is ignored.
        handler?.postDelayed(task, delay)
    }
}
