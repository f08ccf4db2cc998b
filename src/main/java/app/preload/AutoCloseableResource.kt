/*
 * Resource type satisfying both AutoCloseable and Closeable, with one shared EMPTY instance.
 */
package app.preload

import java.io.Closeable

interface AutoCloseableResource : AutoCloseable, Closeable {
    override fun close()

    companion object {
        @JvmField
        val EMPTY = EmptyResource()
    }
}
