/*
 * Wraps a no-argument callback in a named function type that just calls it.
 */
package app.screens

class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
