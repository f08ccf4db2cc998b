/*
 * A module-visible, no-argument callback whose invocation has no effect.
 */
package app.screens

internal object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
