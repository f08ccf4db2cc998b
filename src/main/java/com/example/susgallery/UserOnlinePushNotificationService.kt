/*
 * Receives Firebase Cloud Messaging pushes and re-broadcasts each message's data pairs as extras
 * on a sus_notification intent. Token refreshes are only logged.
 */
package com.example.susgallery

import android.content.Intent
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

@StabilityInferred(parameters = 0)
class UserOnlinePushNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val intent = Intent("sus_notification")
        // Only the key-value data payload is copied; the message's notification part is not
        // forwarded.
        for (p in message.data) intent.putExtra(p.key, p.value)
        sendBroadcast(intent)
    }


    override fun onNewToken(token: String) {
        Log.d("Firebase messaging", "Refreshed token: $token")
    }
}
