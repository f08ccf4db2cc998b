/*
 * No-op dismiss handler, so dismiss requests change nothing.
 */
package app.ui

internal object EmptyDismissAction : () -> Unit {
    override fun invoke() {}
}
