/*
 * A shared no-argument action that does nothing, for callbacks that need no behavior.
 */
package app.navigation

data object NoOpActionC : () -> Unit {
    override fun invoke() {}
}
