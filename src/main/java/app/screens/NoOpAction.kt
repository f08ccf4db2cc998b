package app.screens

/**
 * Zero-argument action whose invoke does nothing and returns Unit.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
