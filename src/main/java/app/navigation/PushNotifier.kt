/*
 * Links push notifications to UI flags and purchase credit for the navigation activity. At
 * construction it registers a non-exported PushNotificationReceiver for two actions and removes it
 * when that same activity is destroyed. It also creates the background notification channel and
 * handles any notification id carried by the launching intent. Ids from both the launch intent and
 * the receiver go through handleNotificationId. Depending on the id, it turns on one of the two
 * callback flags. For the daily reward id, it also records the id and credits it through the
 * purchase database.
 */
package app.navigation

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import app.grid.GridNavigation
import com.example.susgallery.NavigationActivity
import com.google.firebase.messaging.FirebaseMessaging

internal class PushNotifier(
    activity: NavigationActivity,
    navController: GridNavigation,
    purchaseDataBase:PurchaseDatabase,
    val setIsPushNotificationShown:(shown:Boolean)->Unit,
    val setIsPushNotificationNewFeatureShown:(shown:Boolean)->Unit
){

    val context: Context = activity
    val purchaseDataBase: PurchaseDatabase = purchaseDataBase

    /**
     * Starts empty and is set only by the daily reward id.
     */
    var currentPurchaseId:String = ""

    init {
        // Register a receiver for intent filters
        val receiver = PushNotificationReceiver(this)
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter().apply {
                addAction("sus_notification")
                addAction("background_notification_intent_filter")
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                // Lifecycle callbacks fire for every activity in the application, so destruction
                // of any other activity must be ignored.
                if (a !== activity) return
                // Removing the receiver and then this callback drops the last references that tie
                // this object and the activity to the application.
                context.unregisterReceiver(receiver)
                a.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })

        // Create a notification channel
        val channel = NotificationChannel(
            "sus_background_notifications",
            "Background Notifications",
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        // Creating a channel whose id already exists does not add a second channel, so running
        // this on each construction is harmless.
        context.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(channel)

        // If the extra is absent the id is null, so handleNotificationId does nothing, but the log
        // line still runs.
        activity.intent.getStringExtra("background_notification_intent_filter")
            .let { notificationId ->
                handleNotificationId(id = notificationId)
                Log.d("Push Notifier", "Got message from Notification Channel:$notificationId")
            }

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            val token = task.result
        }

    }

    fun handleNotificationId(id:String?){
        id?.let {
            Log.d("Push Notifier", "id:$it")
            // For example, "push_notification_new_feature_sr" only turns on the new-feature flag
            // and leaves currentPurchaseId unchanged. Any other id only logs.
            when(it){
                "push_notification_daily_reward" -> {
                    currentPurchaseId = it
                    setIsPushNotificationShown(true)
                    Log.d("Push Notifier","showing daily reward notification")
                    // daily reward has been displayed: credit it like any expiring purchase
                    PurchaseDatabase.handleExpiringPurchase(purchaseDataBase, "push_notification_daily_reward", {})
                }
                "push_notification_new_feature_sr" -> {
                    setIsPushNotificationNewFeatureShown(true)
                    Log.d("Push Notifier","showing new feature: Super Resolution notification")
                }
                else -> {
                    Log.d("Push Notifier","No purchase")
                }
            }
        }

    }

}
