/*
 * Wraps a no-argument lambda as a callable object that runs it.
 */
package app.haircolor

class ActionInvoker(
    val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }
}
