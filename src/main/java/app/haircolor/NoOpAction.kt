/*
 * A shared callback that does nothing when invoked.
 */
package app.haircolor

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
