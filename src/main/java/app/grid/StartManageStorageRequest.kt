/*
 * Opens the storage management screen from the given intent on Android 11 and later. If the launch
 * fails, it logs an analytics event with the error and the device's storage state. The completion
 * callback runs whether the launch succeeds, fails or is skipped.
 */
package app.grid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Environment
import androidx.core.app.ActivityCompat
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

internal class StartManageStorageRequest(
    private val context: Context,
    private val intent: Intent?,
    private val onDone: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Below API 30 nothing is launched and control goes straight to onDone.
        if (SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // The context must be an Activity and the intent non-null; if not, the cast throws
                // and the catch below handles it. The result comes back to the activity under
                // request code 666.
                ActivityCompat.startActivityForResult(context as Activity, intent as Intent, 666, null)
            } catch (e: Exception) {
                val logEntry = Bundle()
                logEntry.putString("exception", e.toString())
                logEntry.putString("exception_stacktrace", e.stackTraceToString())
                logEntry.putString("android_version", SDK_INT.toString())
                // The app version is a fixed string, not read from the package.
                logEntry.putString("app_version", "1.4.2")
                // Calling this is valid here only because the branch runs on API 30 or later.
                logEntry.putString("external_storage_permission", Environment.isExternalStorageManager().toString())
                logEntry.putString(
                    "sd_card_available",
                    (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED).toString(),
                )
                Firebase.analytics.logEvent("sd_card_activity_request_failed", logEntry)
            }
        }
        // Runs right after the launch attempt, not after the opened screen returns a result.
        onDone.invoke()
    }
}
