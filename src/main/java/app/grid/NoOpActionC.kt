package app.grid

/**
 * No-op action callback C.
 */
object NoOpActionC : Function0<Unit> {
    /**
     * Invoking it has no effect and returns Unit every time.
     */
    override fun invoke() { }
}
