package app.io

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

// After the first IOException the error is reported once and all further writes are discarded.
class ExceptionReportingSink(delegate: Sink, val onError: (IOException) -> Unit): ForwardingSink(delegate) {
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

    override fun write(source: Buffer, byteCount: Long) {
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
