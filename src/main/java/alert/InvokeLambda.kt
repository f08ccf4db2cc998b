/*
 * Wraps a no-argument action in a function object whose invoke just calls it.
 */
package alert

internal class InvokeLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
