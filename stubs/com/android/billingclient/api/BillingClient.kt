// Stand-in for Google Play Billing (not served; no Play Store here): connects at once, answers
// product details from its own small catalogue, owns no purchase, and answers every purchase flow
// USER_CANCELED unless a test has put a purchase for that product in BillingClient.testPurchases.
// Only the members the app calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.util.Log
import java.util.Collections
import java.util.Locale

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * This stub ignores the call, and build() accepts a builder without it or without a
         * listener, whereas Play Billing's build() throws when either is missing.
         */
        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(listener)
    }

    private var connected = false

    val isReady: Boolean
        get() = connected

    fun startConnection(listener: BillingClientStateListener) {
        // Here the setup callback runs synchronously inside startConnection; Play Billing binds to
        // the Play Store service and reports later.
        connected = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""))
    }

    fun endConnection() {
        connected = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!connected) {
            listener.onProductDetailsResponse(disconnected(), emptyList())
            return
        }
        // Answers come from the fixed catalogue below instead of from Play, and ids absent from it
        // are left out.
        val found = params.productList.mapNotNull { product ->
            catalogue.firstOrNull { it.productId == product.productId && it.productType == product.productType }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!connected) {
            listener.onQueryPurchasesResponse(disconnected(), emptyList())
            return
        }
        // Purchases come only from testPurchases, and a purchase whose products are all absent
        // from the catalogue is never returned, because typeOf gives null for them.
        val owned = synchronized(testPurchases) {
            testPurchases.filter { purchase -> purchase.products.any { typeOf(it) == params.productType } }
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned)
    }

    /**
     * Returns OK when the flow starts, then tells the PurchasesUpdatedListener how it ended: OK with
     * the test's purchase when BillingClient.testPurchases holds one for the product, else
     * USER_CANCELED.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) return disconnected()
        val productId = params.productDetailsParamsList.firstOrNull()?.productDetails?.productId
            ?: return result(BillingResponseCode.DEVELOPER_ERROR, "Details of the products must be provided.")
        val purchase = synchronized(testPurchases) { testPurchases.firstOrNull { productId in it.products } }
        Log.d("BillingClient", "launchBillingFlow $productId -> ${if (purchase != null) "purchased" else "canceled"}")
        // The listener learns the outcome before launchBillingFlow returns, and no purchase screen
        // appears; Play Billing shows its UI and calls back once the user finishes.
        if (purchase != null) {
            listener?.onPurchasesUpdated(result(BillingResponseCode.OK, ""), listOf(purchase))
        } else {
            listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null)
        }
        return result(BillingResponseCode.OK, "")
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = synchronized(testPurchases) { testPurchases.firstOrNull { it.purchaseToken == params.purchaseToken } }
        if (purchase == null) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"))
            return
        }
        purchase.acknowledged = true
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""))
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        val removed = synchronized(testPurchases) { testPurchases.removeAll { it.purchaseToken == params.purchaseToken } }
        val code = if (removed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        listener.onConsumeResponse(result(code, ""), params.purchaseToken)
    }

    companion object {
        /**
         * Test hook: the purchases the Play account owns. Empty unless a test adds one; the app
         * never writes it.
         */
        @JvmStatic
        val testPurchases: MutableList<Purchase> = Collections.synchronizedList(mutableListOf())

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)

        private fun result(code: Int, message: String) =
            BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

        private fun disconnected() = result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected")

        private fun price(micros: Long) = String.format(Locale.US, "$%.2f", micros / 1e6)

        private fun inapp(id: String, name: String, micros: Long) = ProductDetails(
            id, ProductType.INAPP, name, name,
            ProductDetails.OneTimePurchaseOfferDetails(price(micros), micros, "USD"), null
        )

        private fun subs(id: String, name: String, micros: Long, period: String) = ProductDetails(
            id, ProductType.SUBS, name, name, null,
            listOf(
                ProductDetails.SubscriptionOfferDetails(
                    "$id-offer", id.substringBefore("_subscription"), null,
                    ProductDetails.PricingPhases(
                        listOf(ProductDetails.PricingPhase(price(micros), micros, "USD", period, 0, ProductDetails.RecurrenceMode.INFINITE_RECURRING))
                    )
                )
            )
        )

        /** The products this stand-in's store sells, with the ids the app asks for. */
        private val catalogue = listOf(
            inapp("product_80_sus_points", "80 SUS points", 990_000L),
            inapp("product_500_sus_points", "500 SUS points", 4_990_000L),
            inapp("product_1200_sus_points", "1200 SUS points", 8_990_000L),
            inapp("product_2500_sus_points", "2500 SUS points", 17_990_000L),
            inapp("product_6500_sus_points", "6500 SUS points", 44_990_000L),
            inapp("product_14000_sus_points", "14000 SUS points", 89_990_000L),
            inapp("lifetime_subscription", "Lifetime subscription", 149_990_000L),
            subs("weekly_basic_subscription", "Weekly subscription", 3_990_000L, "P1W"),
            subs("monthly_basic_subscription", "Monthly subscription", 11_990_000L, "P1M"),
        )

        private fun typeOf(productId: String): String? = catalogue.firstOrNull { it.productId == productId }?.productType
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
