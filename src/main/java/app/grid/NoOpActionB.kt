package app.grid

/**
 * No-op action callback B.
 */
object NoOpActionB : Function0<Unit> {
    /**
     * Empty body; the single object can be passed as any no-argument callback.
     */
    override fun invoke() { }
}
