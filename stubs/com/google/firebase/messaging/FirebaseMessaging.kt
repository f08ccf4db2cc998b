// Stand-in for Firebase Cloud Messaging (no server here): the service base class, which turns a
// messaging-event intent into onMessageReceived; RemoteMessage with its data map; and a token task.
// Only the members the app calls.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class RemoteMessage(private val bundle: Bundle) {

    /** The message's data pairs (the sender's own fields are left out). */
    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { key -> key != "from" && key != "collapse_key" && !key.startsWith("google.") && !key.startsWith("gcm.") }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val from: String? get() = bundle.getString("from")

    class Builder(to: String) {
        private val bundle = Bundle().apply { putString("google.to", to) }

        fun addData(key: String, value: String?): Builder = apply { bundle.putString(key, value) }

        fun setData(data: Map<String, String>): Builder = apply { data.forEach { (k, v) -> bundle.putString(k, v) } }

        fun build(): RemoteMessage = RemoteMessage(Bundle(bundle))
    }
}

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra("token")?.let { onNewToken(it) }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}

class FirebaseMessaging private constructor() {
    private val localToken = UUID.randomUUID().toString()

    /** This installation's registration token (made here, the same for the whole run). */
    val token: Task<String>
        get() = Tasks.forResult(localToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
