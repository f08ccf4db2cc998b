/*
 * Shows the splash layout for a fixed time, then opens NavigationActivity and finishes itself. Any
 * purchase_id extra is passed on under the key background_notification_intent_filter.
 */
package com.example.susgallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import sus.test.myapp.R

@StabilityInferred(parameters = 0)
class SplashActivity : Activity() {

    // SplashScreen visibility time in milliseconds
    val splashDelayMillis = 2_000

    /**
     * Kept so onDestroy can cancel the pending launch; the Main scope isn't tied to the activity,
     * so without this NavigationActivity could still start after an early close.
     */
    private var splashJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var purchaseId: String? = null

        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            val extraPurchaseId = bundle.getString("purchase_id")
            if (extraPurchaseId != null) {
                purchaseId = extraPurchaseId
                Log.d("Firebase messaging","splash screen purchase_id:$purchaseId")
            }
        }
        // This must precede setContentView, because Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.splash_screen)
        splashJob = CoroutineScope(Dispatchers.Main).launch {
            delay(splashDelayMillis.toLong())
            val intent = Intent(this@SplashActivity, NavigationActivity::class.java)
            // purchaseId stays null when the extra was absent, so the next activity then receives
            // a null string extra.
            intent.putExtra("background_notification_intent_filter", purchaseId)
            startActivity(intent)
            finish()  // Close the SplashActivity
        }
    }

    override fun onDestroy() {
        splashJob?.cancel()
        super.onDestroy()
    }
}
