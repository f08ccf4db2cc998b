package app.sorting.ui

/**
 * A parameterless action that does nothing, visible only in this file.
 */
private object NoOpVoidAction : () -> Unit {
    override fun invoke() {}
}
