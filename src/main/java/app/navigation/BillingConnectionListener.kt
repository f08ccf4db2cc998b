/*
 * Handles the billing client's connection callbacks. A setup result with response code 0 (OK) sets
 * the dispatcher's hasSubscriptionFlag and logs success, while a disconnection only logs.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingConnectionListener(private val holder: BillingListDispatcher) :
    BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other response code leaves the flag unchanged and logs nothing.
        if (billingResult.responseCode == 0) {
            holder.hasSubscriptionFlag = true
            Log.d("Billing", "Billing client connection successful")
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d("Billing", "Billing client connection failed")
    }
}
