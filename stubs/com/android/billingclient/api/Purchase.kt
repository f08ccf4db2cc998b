// Stand-in for Play Billing's Purchase (not served): read from the purchase JSON, as Play sends it.
// Tests build one with Purchase(json, signature) and put it in BillingClient.testPurchases.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    internal var acknowledged: Boolean = json.optBoolean("acknowledged", false)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val products: List<String>
        get() {
            val ids = json.optJSONArray("productIds")
            if (ids != null) return List(ids.length()) { ids.getString(it) }
            return if (json.has("productId")) listOf(json.getString("productId")) else emptyList()
        }

    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))

    val orderId: String? get() = json.optString("orderId").ifEmpty { null }

    val packageName: String get() = json.optString("packageName")

    val purchaseTime: Long get() = json.optLong("purchaseTime")

    val quantity: Int get() = json.optInt("quantity", 1)

    /** A raw state of 4 in the JSON is a pending purchase; any other is purchased. */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val isAcknowledged: Boolean get() = acknowledged

    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")

    override fun toString(): String = "Purchase. Json: $originalJson"
}
