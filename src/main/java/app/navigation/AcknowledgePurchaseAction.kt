/*
 * Acknowledges a Google Play purchase by building acknowledge parameters from the purchase's token
 * and sending them through the dispatcher's billing client. The response listener has an empty
 * body, so the outcome is not acted on.
 */
package app.navigation

import billing.BillingListDispatcher
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.Purchase

class AcknowledgePurchaseAction(private val billingManager: BillingListDispatcher) :
    (Purchase) -> Unit {
    override fun invoke(it: Purchase) {
        val responseListener = AcknowledgePurchaseResponseListener { }
        val ack = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(it.purchaseToken)
            .build()

        billingManager.billingClient.acknowledgePurchase(ack, responseListener)
    }
}
