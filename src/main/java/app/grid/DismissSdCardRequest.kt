/*
 * Hides the SD card request in the UI and records in preferences that it is no longer shown.
 */
package app.grid

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

internal class DismissSdCardRequest(
    private val prefs: SharedPreferences,
    private val requestShown: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        requestShown.value = false
        val editor = prefs.edit()
        // The flag is stored as the string "false", not as a boolean, so readers must compare
        // strings.
        editor.putString("is_sd_card_request_shown", "false")
        editor.apply()
    }
}
