/*
 * Invoking it has no effect; it serves as a default no-argument handler.
 */
package app.screens

public object NoOpHandler : () -> Unit {
    override fun invoke() {
    }
}
