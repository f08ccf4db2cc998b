/*
 * Does nothing when invoked, for places that need a no-argument callback.
 */
package app.navigation

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
