/*
 * Wraps a Play Billing client for two product groups, seven in-app items (six point packs plus a
 * lifetime item) and two subscriptions, and turns its answers into product lists, price maps and
 * purchase states. The load methods fill oneTimeProducts and subscriptionProducts in a fixed sort
 * order. When launchPurchaseFlow picks the product to buy, getProductIndex relies on that order,
 * and launchPurchaseFlow waits while the needed list is still empty. The price-map builders start
 * from hard-coded defaults and overwrite each entry for which live details were loaded. Other
 * suspend methods query owned purchases; checkIfUserSubscribed and syncLifetimePurchase write what
 * they find into a PurchaseDatabase.
 */
package billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import app.navigation.EnhancementNavGraph
import app.navigation.PurchaseDatabase
import app.navigation.PurchasesUpdatedCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import sus.test.myapp.R

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONArray

/**
 * The context builds the client, reads resources and shows toasts; launchPurchaseFlow also casts
 * it to an Activity.
 */
class BillingListDispatcher(val appContext: Context) {

    companion object {
        /**
         * Maps a product id to its position in the sorted product list of its group. One-time
         * indexes 0 to 6 follow the listed order, which matches what loadOneTimeProducts produces
         * only if Play prices rise in that same order. Subscription indexes follow
         * loadSubscriptionProducts' sort by id: "monthly_basic_subscription" sorts before
         * "weekly_basic_subscription", so monthly is 0 and weekly is 1.
         */
        fun getProductIndex(
            productId: String,
            purchaseType: String
        ): Int {
            when (purchaseType) {
                "oneTimePurchaseId" -> when (productId) {
                    "product_80_sus_points" -> return 0
                    "product_500_sus_points" -> return 1
                    "product_1200_sus_points" -> return 2
                    "product_2500_sus_points" -> return 3
                    "product_6500_sus_points" -> return 4
                    "product_14000_sus_points" -> return 5
                    "lifetime_subscription" -> return 6
                    else -> {
                        // Unknown ids and unknown purchase types throw a plain Exception rather
                        // than returning a sentinel; launchPurchaseFlow lets it propagate to its
                        // caller.
                        throw Exception("Invalid billing product id")
                    }
                }
                "expiringPurchaseId" -> when (productId) {
                    "weekly_basic_subscription" -> return 1
                    "monthly_basic_subscription" -> return 0
                    else -> {
                        throw Exception("Invalid billing product id")
                    }
                }
                else -> {
                    throw Exception("Invalid purchase type")
                }
            }
        }
        /**
         * Rounds half up to two decimals via Math.round on the value scaled by 100, e.g. 6.1875
         * becomes 618.75, rounds to 619 and returns 6.19.
         */
        fun roundToCents(number: Double): Double {
            return Math.round(number * 100.0) / 100.0
        }
    }

    var hasSubscriptionFlag: Boolean = false
    var hasExpiringFlag: Boolean = false
    val mutex = Mutex()

    var currentOffer: String = ""
    var isPurchaseCanceled: Boolean = false
    /**
     * Both callbacks start as no-ops, so invoking them before a handler is assigned does nothing.
     */
    var onExpiringPurchase: (Purchase) -> Unit = { _ -> }
    var onUnhandledPurchase: (Purchase) -> Unit = { _ -> }

    // Purchase updates go to PurchasesUpdatedCallback: subscriptions and the lifetime purchase reach
    // onUnhandledPurchase, a cancel sets isPurchaseCanceled.
    val billingClient = BillingClient.newBuilder(appContext)
        .setListener(PurchasesUpdatedCallback(this))
        .enablePendingPurchases()
        .build()
    /**
     * Stays empty until loadOneTimeProducts completes; until then buildOneTimePricesMap returns
     * only defaults and launchPurchaseFlow keeps polling.
     */
    var oneTimeProducts: List<ProductDetails> = emptyList()
    var subscriptionProducts: List<ProductDetails> = emptyList()

    suspend fun loadOneTimeProducts() {
        // These seven ids are the same ones that getProductIndex and buildOneTimePricesMap
        // recognise; an id added here also needs entries there.
        val offerList = arrayListOf(
            "product_80_sus_points",
            "product_500_sus_points",
            "product_1200_sus_points",
            "product_2500_sus_points",
            "product_6500_sus_points",
            "product_14000_sus_points",
            "lifetime_subscription"
        )
        val list = offerList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        // The spread copies the mapped product entries into an ArrayList for the builder.
        val queryObject = QueryProductDetailsParams.newBuilder()
            .setProductList(arrayListOf(*list.toTypedArray()))
            .build()
        // The extension suspends until the query result arrives; the IO dispatcher keeps the call
        // off the caller's thread.
        val oneTimeProductDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryObject)
        }
        Log.d("Billing", "oneTimeProductDetailsResult.responseCode: ${oneTimeProductDetailsResult.billingResult.responseCode}")
        Log.d("Billing", "oneTimeProductDetailsResult.debugMessage: ${oneTimeProductDetailsResult.billingResult.debugMessage}")
        val productDetailsList = oneTimeProductDetailsResult.productDetailsList
        Log.d("Billing", "oneTimeProductDetailsResult.productDetailsList: $productDetailsList")
        // A null details list throws here and leaves oneTimeProducts unchanged. Sorting by price
        // micros puts a product without one-time offer details first, because sortedBy orders null
        // keys before all others; getProductIndex indexes into this order.
        oneTimeProducts = productDetailsList!!.sortedBy { it.oneTimePurchaseOfferDetails?.priceAmountMicros }
    }

    /**
     * Sends the same kind of request as loadOneTimeProducts, but for the two subscription ids.
     */
    suspend fun loadSubscriptionProducts() {
        val offerList = arrayListOf(
            "weekly_basic_subscription",
            "monthly_basic_subscription"
        )
        val list = offerList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val queryObject = QueryProductDetailsParams.newBuilder()
            .setProductList(arrayListOf(*list.toTypedArray()))
            .build()
        val subscriptionProductDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryObject)
        }
        Log.d("Billing Subscriptions", "subscriptionProductDetailsResult.responseCode: ${subscriptionProductDetailsResult.billingResult.responseCode}")
        Log.d("Billing Subscriptions", "subscriptionProductDetailsResult.debugMessage: ${subscriptionProductDetailsResult.billingResult.debugMessage}")
        val productDetailsList = subscriptionProductDetailsResult.productDetailsList
        Log.d("Billing Subscriptions", "subscriptionProductDetailsResult.productDetailsList: $productDetailsList")
        // Sorting by id yields monthly then weekly, the order for which getProductIndex returns
        // indexes.
        subscriptionProducts = productDetailsList!!.sortedBy { it.productId }
    }

    /**
     * Reports the subscription state and records it in the database under the product of the first
     * owned subscription. It returns "subscribed" when that purchase auto-renews,
     * "subscription_canceled" when it does not, and "not_subscribed" when Play lists no
     * subscription.
     */
    suspend fun checkIfUserSubscribed(dataStore: PurchaseDatabase): String {
        val purchasesResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            )
        }
        if(purchasesResult.purchasesList.isNotEmpty()) {
            // The return inside forEach leaves the whole function, so only the first purchase in
            // the list is examined and written.
            purchasesResult.purchasesList.forEach { purchase ->
                return if (purchase.isAutoRenewing) {
                    Log.d("Billing Purchase", "purchase.purchaseTime:" + purchase.purchaseTime)
                    Log.d("Billing Purchase", "purchase.originalJson:" + purchase.originalJson)
                    // Looks up the stored row for the purchase's first product and requires its
                    // Duration field; the !! throws if the row lacks it. That value and the
                    // purchase time go to EnhancementNavGraph.addDaysToMillis, whose result is
                    // stored as a string together with the state text and "1".
                    dataStore.updateSubscriptionPurchase(
                        purchase.products.get(0),
                        EnhancementNavGraph.addDaysToMillis(
                            dataStore.getSubscriptionPurchase(
                                purchase.products.get(0)
                            )["Duration"]!!.toInt(),
                            purchase.purchaseTime
                        ).toString(),
                        "subscribed",
                        "1"
                    )
                    "subscribed"
                } else {
                    // Makes the same write as the auto-renewing branch; only the state text
                    // differs.
                    dataStore.updateSubscriptionPurchase(
                        purchase.products.get(0),
                        EnhancementNavGraph.addDaysToMillis(
                            dataStore.getSubscriptionPurchase(
                                purchase.products.get(0)
                            )["Duration"]!!.toInt(),
                            purchase.purchaseTime
                        ).toString(),
                        "subscription_canceled",
                        "1"
                    )
                    "subscription_canceled"
                }
            }
        }
        return "not_subscribed"
    }

    /**
     * Returns true only when the first in-app purchase Play lists is not pending and its first
     * product is "lifetime_subscription". A lifetime purchase at a later position in the list is
     * not found.
     */
    internal suspend fun hasLifetimePurchase(): Boolean {
        val testMode = false
        // verify purchases fom google play
        val results = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            )
        }
        // a pending purchase does not count
        if (results.purchasesList.isNotEmpty() && results.purchasesList[0].purchaseState != Purchase.PurchaseState.PENDING && results.purchasesList[0].products.get(0) == "lifetime_subscription") {
            // testMode is a local constant set to false, so this returns true.
            return if(!testMode) {
                true
            } else {
                onExpiringPurchase(results.purchasesList[0])
                false
            }
        }
        return false
    }

    /**
     * Verify purchases from google play Store.
     */
    suspend fun syncLifetimePurchase(p: PurchaseDatabase) {
        // With both local flags false, only the hasPurchase branches run. A found lifetime
        // purchase activates the lifetime subscription in the database; absence leaves the
        // database untouched and only logs.
        val testMode = false
        val testLifetimePurchased = false
        Log.d("Billing", "TEST_MODE:$testMode")
        // The Play query runs before the testMode check, so it runs on every call.
        val hasPurchase = hasLifetimePurchase()

        if (testMode) {
            if (testLifetimePurchased) {
                p.activateLifetimeSubscription()
                Log.d("Billing", "lifetime_subscription purchased")
            } else {
                Log.d("SQLite", "expiringPurchase:" + p.getSubscriptionPurchase("lifetime_subscription"))
                p.updateSubscriptionPurchase("lifetime_subscription", "-1", "not_subscribed", "0")
                Log.d("SQLite", "updated expiringPurchase:" + p.getSubscriptionPurchase("lifetime_subscription"))
            }
        } else if (hasPurchase) {
            Log.d("Billing", "lifetime_subscription found")
            p.activateLifetimeSubscription()
            Log.d("Billing", "lifetime_subscription purchased")
        } else {
            Log.d("Billing", "lifetime_subscription not found")
        }
    }

    /**
     * Maps an ISO currency code to a display symbol using the bundled currencies JSON array: it
     * matches each object's "alpha" field and takes its "symbol". Null, empty, unmatched or
     * unparsable input all yield the text "USD".
     */
    fun getCurrencySymbol(currencyCode: String?): String {
        if (currencyCode == null || currencyCode.isEmpty()) {
            return "USD"
        }
        // The raw resource is opened and read on every call, which means once per product in each
        // price-map builder; use closes the reader after reading.
        val inputStream = appContext.resources.openRawResource(R.raw.currencies)
        val jsonString = inputStream.bufferedReader().use { it.readText() }
        var symbol: String? = null
        try {
            val jsonArray = JSONArray(jsonString)
            for(i in 0 until jsonArray.length()) {
                val item = jsonArray.getJSONObject(i)
                if (item.getString("alpha") == currencyCode) {
                    symbol = item.getString("symbol")
                    break
                }
            }
        } catch (e: Exception) {
            // A parse error or missing key is only printed and ends the loop. symbol keeps
            // whatever was found before the error, which is null if nothing matched, so the
            // fallback applies.
            e.printStackTrace()
        }
        return symbol ?: "USD"
    }

    /**
     * Returns per-product display data as strings: currency symbol, price, undiscounted price and
     * saving percent. It starts from dollar defaults and replaces the entry of each product in
     * oneTimeProducts; ids that Play did not return keep their defaults.
     */
    fun buildOneTimePricesMap(): Map<String, Map<String, String>> {
        val baseProductMap = mutableMapOf<String, Map<String, String>>(
            "product_80_sus_points" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "0.99",
                "local_currency_price_without_discount" to "0.99",
                "safe_percent" to "0",
            ),
            "product_500_sus_points" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "4.5",
                "local_currency_price_without_discount" to "5.59",
                "safe_percent" to "20",
            ),
            "product_1200_sus_points" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "8.99",
                "local_currency_price_without_discount" to "12.99",
                "safe_percent" to "33",
            ),
            "product_2500_sus_points" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "17.99",
                "local_currency_price_without_discount" to "27.99",
                "safe_percent" to "36",
            ),
            "product_6500_sus_points" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "44.99",
                "local_currency_price_without_discount" to "72.99",
                "safe_percent" to "39",
            ),
            "product_14000_sus_points" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "89.99",
                "local_currency_price_without_discount" to "156.99",
                "safe_percent" to "43",
            ),
            "lifetime_subscription" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "149.99",
                "local_currency_price_without_discount" to "199.99",
                "safe_percent" to "50",
            )
        )

        // update [baseProductMap] with data from [productDetails]
        oneTimeProducts.forEach { productDetailsHolder ->
            val currencyCode = productDetailsHolder.oneTimePurchaseOfferDetails?.priceCurrencyCode
            Log.d("Billing","currencyCode: $currencyCode")
            val currencySymbol = getCurrencySymbol(currencyCode)
            val productName = productDetailsHolder.productId
            // Converts the live price to whole units, truncates it to an Int and adds 0.99. For
            // example, 4,990,000 micros gives 4.99f, truncates to 4 and yields 4.99; 17,490,000
            // micros yields 17.99. Without one-time offer details, the per-id fallback is used.
            val productPrice: Float = if(productDetailsHolder.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1e6f)?.toInt() != null) {
                (productDetailsHolder.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1e6f)?.toInt())!! + 0.99f
            } else {
                when (productName) {
                    "product_80_sus_points" -> 0.9f
                    "product_500_sus_points" -> 4.5f
                    "product_1200_sus_points" -> 8.99f
                    "product_2500_sus_points" -> 17.99f
                    "product_6500_sus_points" -> 44.99f
                    "product_14000_sus_points" -> 89.99f
                    "lifetime_subscription" -> 149.99f
                    else -> throw Exception("Unknown billing offer id")
                }
            }
            // Reads the 80-point entry from the map being rebuilt. If that product was already
            // processed earlier in the loop, this is its live-derived price; otherwise it is the
            // default "0.99".
            val productPrice80 = baseProductMap["product_80_sus_points"]!!["local_currency_price"]!!.toFloat()
            val productPriceWithoutDiscount: Double = if(productDetailsHolder.oneTimePurchaseOfferDetails?.priceAmountMicros?.div(1e6f)?.toInt() != null) {
                // The undiscounted price scales the per-point price by the pack size, with 20000
                // points for the lifetime item. At 0.99 per 80 points, 0.012375 per point gives
                // 6.1875 for 500 points, rounded to 6.19, and 247.5 for the lifetime item.
                val productPriceCalculated: Double = productPrice80 / 80.0
                Log.d("Billing","productPrice: $productPriceCalculated")
                when (productName) {
                    "product_80_sus_points" -> roundToCents(productPriceCalculated * 80)
                    "product_500_sus_points" -> roundToCents(productPriceCalculated * 500)
                    "product_1200_sus_points" -> roundToCents(productPriceCalculated * 1200)
                    "product_2500_sus_points" -> roundToCents(productPriceCalculated * 2500)
                    "product_6500_sus_points" -> roundToCents(productPriceCalculated * 6500)
                    "product_14000_sus_points" -> roundToCents(productPriceCalculated * 14000)
                    "lifetime_subscription" -> roundToCents(productPriceCalculated * 20000)
                    else -> throw Exception("Unknown billing offer id $productName")
                }
            } else {
                when (productName) {
                    "product_80_sus_points" -> 0.9
                    "product_500_sus_points" -> 5.59
                    "product_1200_sus_points" -> 12.99
                    "product_2500_sus_points" -> 27.99
                    "product_6500_sus_points" -> 72.99
                    "product_14000_sus_points" -> 156.99
                    "lifetime_subscription" -> 199.99
                    else -> throw Exception("Unknown billing offer id")
                }
            }
            // Saving percentages are fixed per id and equal the defaults; they are not derived
            // from the two prices.
            val safePercent = when (productName) {
                "product_80_sus_points" -> 0
                "product_500_sus_points" -> 20
                "product_1200_sus_points" -> 33
                "product_2500_sus_points" -> 36
                "product_6500_sus_points" -> 39
                "product_14000_sus_points" -> 43
                "lifetime_subscription" -> 50
                else -> throw Exception("Unknown billing offer id")
            }
            // Replaces the whole entry, so the symbol comes from getCurrencySymbol and can be
            // "USD" where the default showed "$".
            baseProductMap[productName] = mutableMapOf(
                "currency_symbol_billing" to currencySymbol,
                "local_currency_price" to productPrice.toString(),
                "local_currency_price_without_discount" to productPriceWithoutDiscount.toString(),
                "safe_percent" to safePercent.toString(),
            )
        }
        Log.d("Billing","productMap:$baseProductMap")
        return baseProductMap.toMap()
    }

    /**
     * Returns the first owned in-app purchase whose first product id equals productId, or null
     * when none matches. Pending purchases are included, since purchase state is not checked.
     */
    internal suspend fun getOneTimePurchase(productId: String): Purchase? {
        // verify purchases fom google play
        val results = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            )
        }
        for (purchase in results.purchasesList) {
            if (purchase.products.get(0) == productId) {
                return purchase
            }
        }
        return null
    }

    /**
     * Follows the same scheme as buildOneTimePricesMap for the two subscriptions, with symbol and
     * price only. Prices come from the first pricing phase of the first offer, e.g. 3,490,000
     * micros gives 3 + 0.99 = 3.99.
     */
    fun buildSubscriptionPricesMap(): Map<String, Map<String, String>> {
        val baseProductMap = mutableMapOf<String, Map<String, String>>(
            "weekly_basic_subscription" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "3.99",
            ),
            "monthly_basic_subscription" to mutableMapOf(
                "currency_symbol_billing" to "$",
                "local_currency_price" to "11.99"
            )
        )
        // update [baseProductMap] with data from [productDetails]
        subscriptionProducts.forEach { productDetailsHolder ->
            val currencyCode = productDetailsHolder.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
            Log.d("Billing","currencyCode: $currencyCode")
            val currencySymbol = getCurrencySymbol(currencyCode)
            val productName = productDetailsHolder.productId
            val productPrice: Float = if(productDetailsHolder.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.div(1e6f)?.toInt() != null) {
                (productDetailsHolder.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.div(1e6f)?.toInt())!! + 0.99f
            } else {
                when (productName) {
                    "weekly_basic_subscription" -> 3.9f
                    "monthly_basic_subscription" -> 11.99f
                    else -> throw Exception("Unknown billing offer id")
                }
            }
            baseProductMap[productName] = mutableMapOf(
                "currency_symbol_billing" to currencySymbol,
                "local_currency_price" to productPrice.toString()
            )
        }
        Log.d("Billing","productMap:$baseProductMap")
        return baseProductMap.toMap()
    }

    /**
     * Starts the Play purchase sheet for one product and returns the launch result; the purchase
     * outcome itself arrives later at the client's listener. purchaseType must be
     * "oneTimePurchaseId" or "expiringPurchaseId"; anything else throws.
     */
    internal suspend fun launchPurchaseFlow(
        productId: String,
        purchaseType: String
    ): BillingResult {
        var productDetailsList: List<ProductDetails> = when(purchaseType) {
            "oneTimePurchaseId" -> oneTimeProducts
            "expiringPurchaseId" -> subscriptionProducts
            else -> { throw Exception("Invalid purchase type") }
        }
        // The toast shows once, then the loop polls the field every 500 ms. It has no timeout and
        // ends only when a load method fills the list or the coroutine is cancelled during delay.
        if(productDetailsList.isEmpty())
            Toast.makeText(appContext, appContext.getString(R.string.billing_is_not_ready_text), Toast.LENGTH_SHORT).show()
        while(productDetailsList.isEmpty()) {
            delay(500L)
            productDetailsList = if (purchaseType == "oneTimePurchaseId") oneTimeProducts else subscriptionProducts
        }
        Log.d("Billing","productDetailsList in launchPurchaseFlow: $productDetailsList")
        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> = when(purchaseType) {
            "expiringPurchaseId" -> {
                // Passes the first subscription offer's token, which the subscription flow needs;
                // the one-time branch sets none.
                val productDetails = productDetailsList[getProductIndex(productId, purchaseType)]
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken.toString())
                    .build())
            }
            "oneTimePurchaseId" -> {
                // The index comes from getProductIndex, so an unknown id throws before launch, and
                // a list shorter than seven entries can fail on the index.
                val productDetails = productDetailsList[getProductIndex(productId, purchaseType)]
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build())
            }
            else -> { throw Exception("Invalid purchase type") }
        }

        // assemble the billing flow parameters and launch the Play purchase sheet
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // Precondition: the dispatcher must have been built with an Activity as its context,
        // otherwise this cast throws ClassCastException.
        val activity: Activity = appContext as Activity
        val launchResult: BillingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        Log.d("Billing","billingResult: ${launchResult.responseCode}, ${launchResult.debugMessage}")
        return launchResult
    }

    /**
     * Unlike checkIfUserSubscribed, this scans every subscription purchase and writes nothing. It
     * returns true as soon as one auto-renews, and false when none does or the list is empty.
     */
    suspend fun userIsSubscribed(): Boolean {
        val purchasesResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            )
        }
        if(purchasesResult.purchasesList.isNotEmpty()) {
            purchasesResult.purchasesList.forEach { purchase ->
                if (purchase.isAutoRenewing) {
                    Log.d("Billing Purchase", "purchase.purchaseTime:" + purchase.purchaseTime)
                    Log.d("Billing Purchase", "purchase.originalJson:" + purchase.originalJson)
                    return true
                }
            }
        }
        return false
    }
}
