/*
 * Applies a toggle of the theme notifications setting. It updates the NotificationPrefs held in
 * state, saves the flag to the activity's private preferences, and then copies the same flag into
 * the onboarding state.
 */
package com.example.susgallery

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.NotificationPrefs
import sus.test.myapp.R

class ThemesNotificationToggle(
    private val themesNotificationState: MutableState<NotificationPrefs>,
    private val isOnboardingState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        val notification = themesNotificationState.value
        // This changes the object inside the state in place rather than assigning a new one.
        notification.notificationsEnabled = enabled
        val activity = notification.activity
        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)
        if (sharedPref != null) {
            with(sharedPref.edit()) {
                // The flag is stored as the string "true" or "false" under the key read from
                // resources, and apply() writes it asynchronously.
                putString(activity.getString(R.string.theme_notification_id), notification.notificationsEnabled.toString())
                apply()
            }
        }
        isOnboardingState.value = enabled
    }
}
