/*
 * Consumes a Google Play purchase asynchronously by passing the purchase's token to the
 * dispatcher's billing client. The completion listener ignores both the result and the returned
 * token.
 */
package app.navigation

import billing.BillingListDispatcher
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

class ConsumePurchaseAction(private val billingManager: BillingListDispatcher) :
    (Purchase) -> Unit {
    override fun invoke(it: Purchase) {
        val responseListener = ConsumeResponseListener { _, _ -> }
        val ack = ConsumeParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
        billingManager.billingClient.consumeAsync(ack, responseListener)
    }
}
