/*
 * A shared callback for optional actions; invoking it does nothing.
 */
package app.navigation

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
