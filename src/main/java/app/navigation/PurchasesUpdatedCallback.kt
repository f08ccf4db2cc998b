/*
 * Receives Play Billing purchase updates and passes subscription purchases on to a
 * BillingListDispatcher. On response code 0 (OK), it clears the dispatcher's cancellation flag and
 * hands each subscription purchase to onUnhandledPurchase. On code 1 (USER_CANCELED), it sets the
 * flag. Any other code changes nothing.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class PurchasesUpdatedCallback(private val owner: BillingListDispatcher)
    : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A null purchase list with OK is skipped entirely, so isPurchaseCanceled keeps its
        // previous value in that case.
        if (billingResult.responseCode == 0) {
            if (purchases != null) {
                for (purchase in purchases) {
                    owner.isPurchaseCanceled = false
                    Log.d("Purchase", "purchasesUpdatedListener:Purchase detected")
                    // Only the first product id is checked, and products[0] throws if the list is
                    // empty. "lifetime_subscription" and any id containing "subscription" both
                    // reach onUnhandledPurchase; ids without that word are ignored apart from the
                    // flag reset.
                    if (purchase.products[0] == "lifetime_subscription") {
                        Log.d("Billing", "lifetime subscription purchased!")
                        owner.onUnhandledPurchase(purchase)
                    }
                    else if (purchase.products[0].contains("subscription")) {
                        owner.onUnhandledPurchase(purchase)
                    }
                }
            }
        } else if (billingResult.responseCode == 1) {
            owner.isPurchaseCanceled = true
            Log.d("Purchase", "purchasesUpdatedListener:Purchase cancelled")
            Log.d("Purchase", "isPurchaseCanceled:" + owner.isPurchaseCanceled)
        }
    }

}
