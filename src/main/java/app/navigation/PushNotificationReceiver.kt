/*
 * Broadcast receiver that looks for a "purchase_id" extra on incoming intents and passes its
 * string value to PushNotifier.handleNotificationId. Intents with no extras or no such key are
 * ignored.
 */
package app.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

internal class PushNotificationReceiver(val pushNotifier: PushNotifier):BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val bundle = intent?.extras

        var key:String? = null
        if(bundle != null){
            for(k in bundle.keySet()){
                if(k == "purchase_id"){
                    key = k
                    break
                }
            }

            key?.let {
                Log.d("Push Notifier","key:$it")
                // getStringExtra gives null when the extra is not a string, and
                // handleNotificationId does nothing for null.
                val value = intent?.getStringExtra(it)
                pushNotifier.handleNotificationId(id = value)
            }
        }
    }
}
