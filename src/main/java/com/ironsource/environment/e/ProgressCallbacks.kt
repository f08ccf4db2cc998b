package com.ironsource.environment.e

import threading.ExecutorThreadFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * ProgressCallbacks is a custom implementation of ScheduledThreadPoolExecutor with error handling.
 * It catches and processes any exceptions that occur during task execution by logging (or reporting) them.
 */
internal class ProgressCallbacks(
    private val report: (Throwable?) -> Unit = Reporter,
    private val log: (String) -> Unit = Logger
) : ScheduledThreadPoolExecutor(f_2.a(), ExecutorThreadFactory()) {
    companion object {
        /**
         * Formats an error message with a prefix including the class name.
         *
         * @param message The error message.
         * @return A formatted error message string.
         */
        private fun formatMessage(message: String) =
            "${ProgressCallbacks::class.java.name} RuntimeException caught: $message"
    }

    /**
     * Logger is a no-operation logging function that takes a string message.
     */
    private object Logger : (String) -> Unit {
        /**
         * The default logger does nothing, so unless a log function is supplied, caught errors are
         * written nowhere.
         */
        override fun invoke(p1: String) = Unit
    }

    /**
     * Reporter is a no-operation reporting function that takes a Throwable.
     */
    private object Reporter : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) = Unit
    }

    /**
     * Overrides the afterExecute method from ThreadPoolExecutor.
     * Invokes the logger and reporter functions if an exception occurs during task execution.
     *
     * @param runnable The executed Runnable.
     * @param throwable The Throwable caught during task execution, or null if no exception occurred.
     */
    override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        // The base hook runs first, before any logging or reporting.
        super.afterExecute(runnable, throwable)
        val reporter = report
        val logger = log
        // throwable is non-null only for plain Runnables that threw. Tasks from submit or schedule
        // are wrapped in a Future that captures their exception, so they arrive here with null.
        if (throwable != null) {
            logger(formatMessage(throwable.toString()))
            reporter(throwable)
        } else if (runnable is Future<*> && runnable.isDone) {
            try {
                runnable.get()
            } catch (e: CancellationException) {
                logger(formatMessage(e.toString()))
                reporter(e)
            } catch (e: ExecutionException) {
                logger(formatMessage(e.toString()))
                // The wrapper is unwrapped so the reporter receives the task's own exception,
                // which may be null.
                reporter(e.cause)
            } catch (e: InterruptedException) {
                logger(formatMessage(e.toString()))
                // get() cleared the interrupt flag, so it is restored here. This case is logged
                // but not reported.
                Thread.currentThread().interrupt()
            }
        }
    }
}
