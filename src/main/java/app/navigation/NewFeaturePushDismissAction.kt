/*
 * Dismiss handler for the new feature push notification: hides it, logs a close event to Firebase,
 * then runs the caller's dismiss callback.
 */
package app.navigation

import app.json.AppUtils

internal class NewFeaturePushDismissAction(
    private val onDismiss: () -> Unit,
    private val onVisibilityChange: (Boolean) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onVisibilityChange(false)
        AppUtils.logFirebaseEvent("closed_new_feature_sr_push_notification")
        onDismiss()
    }
}
