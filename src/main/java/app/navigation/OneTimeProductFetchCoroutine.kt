/*
 * Loads one-time product details through the dispatcher, then logs completion and returns the
 * Log.d result.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log

class OneTimeProductFetchCoroutine(
    private val billingListDispatcher: BillingListDispatcher
) {
    suspend fun invoke(): Int {
        billingListDispatcher.loadOneTimeProducts()
        return Log.d("Billing", "OneTimeProduct Billing info fetched")
    }
}
