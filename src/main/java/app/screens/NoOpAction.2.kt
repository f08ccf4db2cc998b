/*
 * Does nothing when invoked; fits any slot that needs a no-argument callback.
 */
package app.screens

public object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
