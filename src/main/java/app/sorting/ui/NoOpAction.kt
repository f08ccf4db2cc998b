/*
 * A parameterless callback that does nothing, used as SortingDialog's onGroupByOn default.
 */
package app.sorting.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
