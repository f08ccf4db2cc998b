package app.io

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

// After the first IOException the error is reported once and all further writes are discarded.
class ExceptionReportingSink(delegate: Sink, val onError: (IOException) -> Unit): ForwardingSink(delegate) {
    /**
     * Public and mutable; setting it back to false makes flush and write reach the delegate again
     * and lets close report its errors again.
     */
    var failed: Boolean = false

    /**
     * Once failed, close still calls super.close but reports no further error after an earlier one.
     */
    override fun close() {
        if (failed) {
            try {
                super.close()
            } catch (e: IOException) {
            }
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
