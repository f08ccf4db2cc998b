/*
 * A shared no-argument action that does nothing, for callbacks that need no behavior.
 */
package app.navigation

data object NoOpAction5 : () -> Unit {
    override fun invoke() { }
}
