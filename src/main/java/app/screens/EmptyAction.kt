package app.screens

/**
 * Does nothing; for callbacks that must be supplied but need no action.
 */
object EmptyAction : () -> Unit {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke() {}

}
