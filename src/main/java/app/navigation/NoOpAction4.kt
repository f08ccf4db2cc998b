/*
 * Singleton no-op () -> Unit for places that require an action.
 */
package app.navigation

object NoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
