/*
 * An Int-taking callback that ignores its argument, the default for onOptionSelected.
 */
package app.sorting.ui

internal object NoOpIndexAction : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
