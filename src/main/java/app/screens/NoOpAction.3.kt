package app.screens

/** No-op callback. */
object NoOpAction : () -> Unit {
    /**
     * Does nothing, for places that require a () -> Unit callback.
     */
    override fun invoke() {}
}
