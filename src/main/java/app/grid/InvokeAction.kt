/*
 * Wraps a no-argument action and forwards each call to it unchanged.
 */
package app.grid

internal class InvokeAction(
    private val action: Function0<Unit>,
) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
