/*
 * Dismiss handler for the daily reward prompt: passes false to the callback, then logs an
 * analytics event.
 */
package app.navigation

import app.json.AppUtils

class DailyRewardDismissAction(
    private val lambda: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        lambda(false)
        AppUtils.logFirebaseEvent("closed_get_daily_reward_push_notification")
    }
}
