// Stand-in for Play Billing's ProductDetails (not served): a product of the stand-in store's
// catalogue (see BillingClient) with its one-time offer or its subscription offers.
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    /**
     * This stub returns the name here; Play Billing returns the product's own description.
     */
    val description: String get() = name

    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails internal constructor(
        val offerToken: String,
        val basePlanId: String,
        val offerId: String?,
        val pricingPhases: PricingPhases,
    ) {
        /**
         * Always empty in this stub; Play Billing returns the offer's tags.
         */
        val offerTags: List<String> get() = emptyList()
    }

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int,
    )

    object RecurrenceMode {
        const val INFINITE_RECURRING = 1
        const val FINITE_RECURRING = 2
        const val NON_RECURRING = 3
    }

    override fun toString(): String = "ProductDetails(productId=$productId, productType=$productType)"
}
