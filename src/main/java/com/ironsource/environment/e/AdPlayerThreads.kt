package com.ironsource.environment.e

import android.os.Handler
import android.os.Looper

/**
 * AdPlayerThreads manages a set of worker threads and a main handler to execute background,
 * publisher callback, and main-thread tasks.
 */
internal object AdPlayerThreads {
    /** Instance of a thread dedicated to background tasks unrelated to UI updates. */
    private val backgroundThread = WorkerThread("isadplayer-background")
    /** Instance of a thread dedicated to dispatching events/callbacks related to publishers. */
    private val publisherThread = WorkerThread("isadplayer-publisher-callbacks")
    /** Handler tied to the main UI thread for UI related executions. */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs once, on first access of the object. Each thread is started before its handler is
     * created, because Handler(looper) needs the looper that start() brings up.
     */
    init {
        backgroundThread.start()
        backgroundThread.createHandler()
        publisherThread.start()
        publisherThread.createHandler()
    }

    /**
     * Exposes the looper for the background thread.
     *
     * @return The looper of the background thread.
     */
    @JvmStatic
    fun backgroundLooper(): Looper = backgroundThread.looper

    /**
     * Posts a task to be executed on the background thread.
     *
     * @param block Runnable containing the operation to execute.
     */
    fun postToBackground(block: Runnable) {
        // A zero delay still queues the task behind anything already posted. It never runs inline,
        // even when called from the background thread.
        backgroundThread.post(block, 0L)
    }

    /**
     * Posts a task to be executed on the publisher thread.
     *
     * @param block Runnable containing the operation to execute.
     */
    fun postToPublisher(block: Runnable) {
        publisherThread.post(block, 0L)
    }

    /**
     * Posts a UI related task to run on the main thread.
     *
     * @param block Runnable containing the operation to execute.
     */
    fun postToMain(block: Runnable) {
        // Posted even when already on the main thread, so the block always runs later rather than
        // synchronously.
        mainHandler.postDelayed(block, 0L)
    }
}
