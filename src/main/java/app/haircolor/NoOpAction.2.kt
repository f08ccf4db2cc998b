/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package app.haircolor

object NoOpAction : () -> Unit { override fun invoke() {} }
