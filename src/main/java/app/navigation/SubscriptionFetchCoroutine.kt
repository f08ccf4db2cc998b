/*
 * Loads subscription product details through the dispatcher, then logs completion and returns the
 * Log.d result.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log

class SubscriptionFetchCoroutine(
    private val billingListDispatcher: BillingListDispatcher
) {
    suspend fun invoke():Int {
        billingListDispatcher.loadSubscriptionProducts()
        return Log.d("Billing", "Subscription Billing info fetched")
    }
}
