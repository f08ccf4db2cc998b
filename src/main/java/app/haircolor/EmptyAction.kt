/*
 * A shared callback that does nothing, for parameters that need a zero-argument action.
 */
package app.haircolor

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
