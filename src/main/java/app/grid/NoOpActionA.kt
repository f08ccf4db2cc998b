package app.grid

/**
 * No-op action callback A.
 */
object NoOpActionA : Function0<Unit> {
    /**
     * Does nothing; one shared instance serves wherever a callback is required.
     */
    override fun invoke() { }
}
