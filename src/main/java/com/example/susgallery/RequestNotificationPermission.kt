/*
 * Requests the notification-posting runtime permission on Android 13 and later. It launches the
 * activity's permission launcher only when the permission is neither granted nor due a rationale.
 */
package com.example.susgallery

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class RequestNotificationPermission(
    private val activity: NavigationActivity
) {
    operator fun invoke() {
        // Below API 33 (TIRAMISU), POST_NOTIFICATIONS is not a runtime permission, so nothing
        // happens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                }

                // When a rationale should be shown, no request is made at all.
                activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                }

                else -> {
                    // Directly ask for the permission
                    activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }
}
