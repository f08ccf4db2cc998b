/*
 * Wraps a Play Billing product-details query as a suspending callable. Invoking it runs the stored
 * params on the dispatcher's billing client and returns the query result.
 */
package app.navigation

import billing.BillingListDispatcher
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

internal class LifetimePurchaseFetchJob(
    private val dispatcher:BillingListDispatcher,
    private val productParam:QueryProductDetailsParams
){
    suspend operator fun invoke() =
        dispatcher.billingClient.queryProductDetails(productParam)
}
