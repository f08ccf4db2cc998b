/*
 * Dispatches a Boolean to one of two callbacks: true runs onTrue.
 */
package app.sorting.ui

internal class BooleanChoiceHandler(private val onTrue : () -> Unit, private val onFalse: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) onTrue() else onFalse()
    }
}
