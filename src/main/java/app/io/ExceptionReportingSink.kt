package app.io

import java.io.IOException
import bytes.io.c
import bytes.io.h_2
import bytes.io.y_2

// After the first IOException the error is reported once and all further writes are discarded.
class ExceptionReportingSink(delegate: y_2, val onError: (IOException) -> Unit): h_2(delegate) {
    /**
     * Public and mutable; setting it back to false makes close, flush and write reach the delegate
     * again.
     */
    var failed: Boolean = false

    /**
     * Once failed, close returns early, so super.close is never called after an earlier error.
     */
    override fun close() {
        if (failed) {
            return
        }

        try {
            super.close()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    override fun flush() {
        if (failed) {
            return
        }

        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }

    override fun write(source: c, byteCount: Long) {
        if (failed) {
            // The bytes are skipped rather than forwarded, and no further error is reported for
            // them.
            source.skip(byteCount)
            return
        }

        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onError(e)
        }
    }
}
