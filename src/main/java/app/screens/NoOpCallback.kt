/*
 * Empty no-argument function object, for callers that require a callback.
 */
package app.screens

public object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
