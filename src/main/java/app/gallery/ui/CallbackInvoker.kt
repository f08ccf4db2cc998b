/*
 * Wraps a no-argument callback as a function object that forwards each call to it.
 */
package app.gallery.ui

class CallbackInvoker(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
