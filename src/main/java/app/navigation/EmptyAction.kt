/*
 * No-op zero-argument callback for wherever a Function0 handler is required.
 */
package app.navigation

object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
