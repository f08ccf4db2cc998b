/*
 * Suspending fetch that builds fresh params from the held builder on each call, asks the
 * dispatcher's billing client for product details and returns the result unchanged.
 */
package app.navigation

import billing.BillingListDispatcher
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

internal class SubscriptionDetailsFetch(
    private val dispatcher: BillingListDispatcher,
    private val listener: QueryProductDetailsParams.Builder
) {
    suspend operator fun invoke(): ProductDetailsResult {
        return dispatcher.billingClient.queryProductDetails(listener.build())
    }
}
