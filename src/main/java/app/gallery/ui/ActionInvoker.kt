/*
 * Wraps a no-argument callback as a function object that forwards each call to it.
 */
package app.gallery.ui

class ActionInvoker(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
