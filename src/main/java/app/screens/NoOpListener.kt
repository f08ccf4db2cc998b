/*
 * A no-argument listener whose invocation does nothing at all.
 */
package app.screens

public object NoOpListener : () -> Unit {
    override fun invoke() {
    }
}
