package app.sorting.ui

/**
 * A parameterless action that does nothing.
 */
internal object NoOpVoidAction : () -> Unit {
    override fun invoke() {}
}
