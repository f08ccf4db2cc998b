/*
 * Declares a singleton no-argument function that does nothing, usable wherever a callback is
 * required.
 */
package app.neural

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
