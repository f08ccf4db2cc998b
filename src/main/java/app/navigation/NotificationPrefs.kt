/*
 * Holds a notifications on/off flag read from the activity's private preferences, plus a toggle
 * callback that does nothing by default.
 */
package app.navigation

import android.content.Context
import com.example.susgallery.NavigationActivity
import sus.test.myapp.R

class NotificationPrefs(val activity: NavigationActivity){
    var notificationsEnabled:Boolean = true

    var onNotificationToggled:(Boolean)->Unit = {}

    init {
        // The flag is stored as text and read once here. A missing key gives "true", and any value
        // other than "true" (any letter case) reads as false.
        notificationsEnabled = activity.getPreferences(Context.MODE_PRIVATE)
            .getString(activity.getString(R.string.theme_notification_id),"true").toBoolean()
    }
}
