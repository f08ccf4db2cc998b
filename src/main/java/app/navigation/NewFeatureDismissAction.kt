package app.navigation

/**
 * A back press or an outside tap leaves the new feature dialog open.
 */
object NewFeatureDismissAction : () -> Unit {
    override fun invoke() {
        // Dismiss requests are ignored
    }
}
