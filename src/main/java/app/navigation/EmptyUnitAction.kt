/*
 * A no-argument callback that does nothing, for places that require an action.
 */
package app.navigation

object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
