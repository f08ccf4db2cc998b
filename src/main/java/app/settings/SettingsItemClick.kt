/*
 * Handles a click on one settings row, choosing the action by item id. Most ids navigate to a
 * route through GridNavigation. The theme row also calls onNotificationToggled(false), the photo
 * selection row starts a background watcher, and the feedback row opens an email intent. Ids with
 * no branch do nothing.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.navigation.NotificationPrefs
import app.navigation.SettingsDataModel
import kotlinx.coroutines.launch

class SettingsItemClick(
    val itemId: Int,
    private val navigator: GridNavigation,
    private val themeToggle: NotificationPrefs,
    private val model: GridsManager,
    private val preferences: SettingsDataModel
) : () -> Unit {
    override fun invoke() {
        when (itemId) {

            1 -> {
                navigator.onSelect(
                    "set_theme"
                )
                themeToggle.onNotificationToggled(false)
            }
            3 -> { navigator.onSelect("set_date_format") }
            4 -> { navigator.onSelect("set_language") }


            // The grid id and the suffix are joined directly, so a default grid id of 42 yields
            // "photoSelect/42copy".
            9 -> { navigator.onSelect(
                "photoSelect/" + model.defaultGridId + "copy")
                    // Launched in the model's scope so it runs beyond this click. SelectionPoller
                    // checks every 100 ms until the search query changes, then loads the
                    // background for the new query.
                    model.scope.launch { SelectionPoller(model) }
            }
            13 -> { navigator.onSelect("security_method_home")}
            16 -> {
                Log.d("Email", "click!")
                // ACTION_VIEW with a mailto URI lets the system pick a mail app. It is started
                // through the activity held by the preferences model.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@gallery.example"))
                preferences.activity.startActivity(intent)
            }
        }
    }
}
