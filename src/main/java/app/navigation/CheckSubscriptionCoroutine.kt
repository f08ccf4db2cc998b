/*
 * Asks the dispatcher for the user's subscription state against the purchase database, stores it
 * as the current offer, then logs that value.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log

class CheckSubscriptionCoroutine(
    private val billingListDispatcher: BillingListDispatcher,
    private val db: PurchaseDatabase
) {
    suspend fun invoke(): Int {
        billingListDispatcher.currentOffer = billingListDispatcher.checkIfUserSubscribed(db)
        return Log.d("Billing", "subscriptionStatus: ${billingListDispatcher.currentOffer}")
    }
}
