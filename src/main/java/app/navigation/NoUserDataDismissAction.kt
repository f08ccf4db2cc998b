package app.navigation

/**
 * A back press or an outside tap leaves the no user data dialog open.
 */
object NoUserDataDismissAction : () -> Unit {
    override fun invoke() {
        // Dismiss requests are ignored
    }
}
