/*
 * Another parameterless do-nothing callback, used as SortingDialog's onGroupByOff default.
 */
package app.sorting.ui

internal object NoOpConfirmAction : () -> Unit {
    override fun invoke() {}
}
