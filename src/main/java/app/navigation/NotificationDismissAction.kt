package app.navigation

/**
 * A back press or an outside tap leaves the reward notification dialog open.
 */
object NotificationDismissAction : () -> Unit {
    override fun invoke() {
        // Dismiss requests are ignored
    }
}
