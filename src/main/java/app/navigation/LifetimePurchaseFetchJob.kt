package app.navigation

import billing.BillingListDispatcher
import com.android.billingclient.api.b
import com.android.billingclient.api.t_2

/**
 * Binds a dispatcher and a product parameter so the call can be invoked later like a function.
 */
internal class LifetimePurchaseFetchJob(
    private val dispatcher:BillingListDispatcher,
    private val productParam:t_2
){
    suspend operator fun invoke() =
        dispatcher.billingClient.b(productParam)
}
