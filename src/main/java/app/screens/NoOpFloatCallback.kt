package app.screens

// Float callback that does nothing.
object NoOpFloatCallback : (Float) -> Unit {
    /**
     * One shared instance serves wherever a progress callback is required but ignored.
     */
    override fun invoke(progress: Float) {}
}
