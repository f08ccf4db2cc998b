/*
 * Lets one close call close every held resource in list order, then empties the list and sets
 * closed.
 */
package app.preload

class CloseableGroup : AutoCloseableResource {
    val closeables = ArrayList<AutoCloseableResource>()

    var closed = false

    override fun close() {
        closeables.forEach { closeable ->
            closeable.close()
        }
        closeables.clear()
        closed = true
    }
}
