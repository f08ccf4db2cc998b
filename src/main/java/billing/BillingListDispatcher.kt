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

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.c
import com.android.billingclient.api.c0_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.h_2
import com.android.billingclient.api.i_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.s_2
import com.android.billingclient.api.t0_2
import com.android.billingclient.api.t_2
import com.android.billingclient.api.u0_2
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzm
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.gms.internal.play_billing.zzz

import kotlinx.coroutines.withContext
import shared.StringComparators
import sus.test.myapp.R
import util.Delay

import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONArray

class BillingListDispatcher(private val appContext: Context) {

    companion object {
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
        fun roundToCents(number: Double): Double {
            return Math.round(number * 100.0) / 100.0
        }
    }

    var hasSubscriptionFlag: Boolean = false
    var hasExpiringFlag: Boolean = false
    private val mutex = StringComparators.newMutex()

    var currentOffer: String = ""
    private var onExpiringPurchase: (Purchase) -> Unit = { _ -> }
    private var onUnhandledPurchase: (Purchase) -> Unit = { _ -> }

    private val billingClient = c(appContext) { billingResult, purchases ->
        if (billingResult.a == 0 && !purchases.isNullOrEmpty()) {
            val purchase = purchases[0]
            val products = purchase.a()
            if (products.isNotEmpty()
                && products.get(0) != "lifetime_subscription"
                && products.get(0) != "weekly_basic_subscription"
                && products.get(0) != "monthly_basic_subscription"
            ) {
                onUnhandledPurchase.invoke(purchase)
            }
        }
    }
    var oneTimeProducts: List<l_2> = emptyList()
    var subscriptionProducts: List<l_2> = emptyList()

    suspend fun loadOneTimeProducts() {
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
            s_2.b_2.a_2().apply {
                a = it
                b = "inapp"
            }.a()
        }
        val queryObject = s_2.a_2().apply {
            a(arrayListOf(*list.toTypedArray()))
        }
        val oneTimeProductDetailsResult = withContext(kotlinx.coroutines.t0_2.b) {
            f_2.b(
                billingClient,
                queryObject
            )
        }
        Log.d("Billing", "oneTimeProductDetailsResult.responseCode: ${oneTimeProductDetailsResult.a.a}")
        Log.d("Billing", "oneTimeProductDetailsResult.debugMessage: ${oneTimeProductDetailsResult.a.b}")
        val productDetailsList = oneTimeProductDetailsResult.b
        Log.d("Billing", "oneTimeProductDetailsResult.productDetailsList: $productDetailsList")
        oneTimeProducts = productDetailsList!!.sortedBy { it.a()?.b }
    }

    suspend fun loadSubscriptionProducts() {
        val offerList = arrayListOf(
            "weekly_basic_subscription",
            "monthly_basic_subscription"
        )
        val list = offerList.map {
            s_2.b_2.a_2().apply {
                a = it
                b = "subs"
            }.a()
        }
        val queryObject = s_2.a_2().apply {
            a(arrayListOf(*list.toTypedArray()))
        }
        val subscriptionProductDetailsResult = withContext(kotlinx.coroutines.t0_2.b) {
            f_2.b(
                billingClient,
                queryObject
            )
        }
        Log.d("Billing Subscriptions", "subscriptionProductDetailsResult.responseCode: ${subscriptionProductDetailsResult.a.a}")
        Log.d("Billing Subscriptions", "subscriptionProductDetailsResult.debugMessage: ${subscriptionProductDetailsResult.a.b}")
        val productDetailsList = subscriptionProductDetailsResult.b
        Log.d("Billing Subscriptions", "subscriptionProductDetailsResult.productDetailsList: $productDetailsList")
        subscriptionProducts = productDetailsList!!.sortedBy { it.c_4 }
    }

    suspend fun checkIfUserSubscribed(dataStore: PurchaseDatabase): String {
        val purchasesResult = withContext(kotlinx.coroutines.t0_2.b) {
            f_2.b(
                billingClient,
                t_2.a_2().apply { a = "subs" }.a()
            )!!
        }
        if(purchasesResult.b.isNotEmpty()) {
            purchasesResult.b.forEach { purchase ->
                return if (purchase.c.optBoolean("autoRenewing")) {
                    Log.d("Billing Purchase", "purchase.purchaseTime:" + purchase.c.optLong("purchaseTime"))
                    Log.d("Billing Purchase", "purchase.originalJson:" + purchase.a)
                    dataStore.activateSubscription(
                        purchase.a().get(0),
                        EnhancementNavGraph.addDaysToMillis(
                            dataStore.getExpiringPurchase(
                                purchase.a().get(0)
                            )["Duration"]!!.toInt(),
                            purchase.c.optLong("purchaseTime")
                        ).toString(),
                        "subscribed",
                        "1"
                    )
                    "subscribed"
                } else {
                    dataStore.activateSubscription(
                        purchase.a().get(0),
                        EnhancementNavGraph.addDaysToMillis(
                            dataStore.getExpiringPurchase(
                                purchase.a().get(0)
                            )["Duration"]!!.toInt(),
                            purchase.c.optLong("purchaseTime")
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

    internal suspend fun hasLifetimePurchase(): Boolean {
        val testMode = false
        // verify purchases fom google play
        val results = withContext(kotlinx.coroutines.t0_2.b) {
            f_2.b(
                billingClient,
                t_2.a_2().apply { a = "inapp" }.a()
            )!!
        }
        // a raw purchase state of 4 marks a pending purchase
        if (results.b.isNotEmpty() && results.b[0].c.optInt("purchaseState", 1) != 4 && results.b[0].a().get(0) == "lifetime_subscription") {
            return if(!testMode) {
                true
            } else {
                onExpiringPurchase(results.b[0])
                false
            }
        }
        return false
    }

    /**
     * Verify purchases from google play Store.
     */
    suspend fun syncLifetimePurchase(p: PurchaseDatabase) {
        val testMode = false
        val testLifetimePurchased = false
        Log.d("Billing", "TEST_MODE:$testMode")
        val hasPurchase = hasLifetimePurchase()

        if (testMode) {
            if (testLifetimePurchased) {
                p.activateLifetimeSubscription()
                Log.d("Billing", "lifetime_subscription purchased")
            } else {
                Log.d("SQLite", "expiringPurchase:" + p.getExpiringPurchase("lifetime_subscription"))
                p.activateSubscription("lifetime_subscription", "-1", "not_subscribed", "0")
                Log.d("SQLite", "updated expiringPurchase:" + p.getExpiringPurchase("lifetime_subscription"))
            }
        } else if (hasPurchase) {
            Log.d("Billing", "lifetime_subscription found")
            p.activateLifetimeSubscription()
            Log.d("Billing", "lifetime_subscription purchased")
        } else {
            Log.d("Billing", "lifetime_subscription not found")
        }
    }

    fun getCurrencySymbol(currencyCode: String?): String {
        if (currencyCode == null || currencyCode.isEmpty()) {
            return "USD"
        }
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
            e.printStackTrace()
        }
        return symbol ?: "USD"
    }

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
            val currencyCode = productDetailsHolder.a()?.c
            Log.d("Billing","currencyCode: $currencyCode")
            val currencySymbol = getCurrencySymbol(currencyCode)
            val productName = productDetailsHolder.c_4
            val productPrice: Float = if(productDetailsHolder.a()?.b?.div(1e6f)?.toInt() != null) {
                (productDetailsHolder.a()?.b?.div(1e6f)?.toInt())!! + 0.99f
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
            val productPrice80 = baseProductMap["product_80_sus_points"]!!["local_currency_price"]!!.toFloat()
            val productPriceWithoutDiscount: Double = if(productDetailsHolder.a()?.b?.div(1e6f)?.toInt() != null) {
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

    internal suspend fun getOneTimePurchase(productId: String): Purchase? {
        // verify purchases fom google play
        val results = withContext(kotlinx.coroutines.t0_2.b) {
            f_2.b(
                billingClient,
                t_2.a_2().apply { a = "inapp" }.a()
            )!!
        }
        for (purchase in results.b) {
            if (purchase.a().get(0) == productId) {
                return purchase
            }
        }
        return null
    }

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
            val currencyCode = productDetailsHolder.h?.get(0)?.b?.a?.get(0)?.c
            Log.d("Billing","currencyCode: $currencyCode")
            val currencySymbol = getCurrencySymbol(currencyCode)
            val productName = productDetailsHolder.c_4
            val productPrice: Float = if(productDetailsHolder.h?.get(0)?.b?.a?.get(0)?.b?.div(1e6f)?.toInt() != null) {
                (productDetailsHolder.h?.get(0)?.b?.a?.get(0)?.b?.div(1e6f)?.toInt())!! + 0.99f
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

    internal suspend fun launchPurchaseFlow(
        productId: String,
        purchaseType: String
    ): i_2 {
        var productDetailsList: List<l_2> = when(purchaseType) {
            "oneTimePurchaseId" -> oneTimeProducts
            "expiringPurchaseId" -> subscriptionProducts
            else -> { throw Exception("Invalid purchase type") }
        }
        if(productDetailsList.isEmpty())
            Toast.makeText(appContext, appContext.getString(R.string.billing_is_not_ready_text), Toast.LENGTH_SHORT).show()
        while(productDetailsList.isEmpty()) {
            Delay.suspendFor(500L)
            productDetailsList = if (purchaseType == "oneTimePurchaseId") oneTimeProducts else subscriptionProducts
        }
        Log.d("Billing","productDetailsList in launchPurchaseFlow: $productDetailsList")
        val productDetailsParamsList: List<h_2.a_2> = when(purchaseType) {
            "expiringPurchaseId" -> {
                val paramsBuilder = h_2.a_2.a_3().apply {
                    val productDetails = productDetailsList[getProductIndex(productId, purchaseType)]
                    a = productDetails
                    if (productDetails.a() != null) {
                        b = productDetails.a()!!.d
                    }
                    b = productDetailsList[getProductIndex(productId, purchaseType)].h?.get(0)?.a.toString()
                }
                zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
                zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
                listOf(h_2.a_2(paramsBuilder))
            }
            "oneTimePurchaseId" -> {
                val paramsBuilder = h_2.a_2.a_3().apply {
                    val productDetails = productDetailsList[getProductIndex(productId, purchaseType)]
                    a = productDetails
                    if (productDetails.a() != null) {
                        b = productDetails.a()!!.d
                    }
                }
                zzm.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
                zzm.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
                listOf(h_2.a_2(paramsBuilder))
            }
            else -> { throw Exception("Invalid purchase type") }
        }

        // assemble the billing flow parameters
        val productParamsList = ArrayList(productDetailsParamsList)
        val hasProducts = !productParamsList.isEmpty()
        if (!hasProducts) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        val firstParams = productParamsList[0]
        for (i in productParamsList.indices) {
            val params = productParamsList[i]
                ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
            if (i != 0) {
                val details = params.a
                if (details.d != firstParams.a.d && details.d != "play_pass_subs") {
                    throw IllegalArgumentException("All products should have same ProductType.")
                }
            }
        }
        val packageName = firstParams.a.b.optString("packageName")
        for (params in productParamsList) {
            if (firstParams.a.d != "play_pass_subs" && params.a.d != "play_pass_subs"
                && packageName != params.a.b.optString("packageName")
            ) {
                throw IllegalArgumentException("All products must have the same package name.")
            }
        }
        val txnObj = h_2()
        txnObj.a = hasProducts && !productParamsList[0].a.b.optString("packageName").isEmpty()
        txnObj.b = null
        txnObj.c = null
        val hasOldSkuInfo = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val hasExternalTransactionId = !TextUtils.isEmpty(null)
        if (hasOldSkuInfo && hasExternalTransactionId) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        val subscriptionUpdateParams = h_2.b_2()
        subscriptionUpdateParams.a = null
        subscriptionUpdateParams.c = 0
        subscriptionUpdateParams.d = 0
        subscriptionUpdateParams.b = null
        txnObj.d = subscriptionUpdateParams
        txnObj.f = ArrayList()
        txnObj.g = false
        txnObj.e = zzu.zzj(productParamsList)

        val billingClient = billingClient
        val activity: Activity = appContext as Activity
        val launchResult: i_2 = run launch@{
            var responseCode: i_2
            if (!billingClient.b()) {
                responseCode = c0_2.l
                billingClient.f.a(StringComparators.billingLogEvent(2, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            }
            val skuDetailsList = ArrayList<SkuDetails?>()
            skuDetailsList.addAll(txnObj.f)
            val productDetailsParamsList1 = txnObj.e
            val productDetailsParams = zzz.zza(skuDetailsList, null) as SkuDetails?
            val productDetailsParams1 = zzz.zza(productDetailsParamsList1, null) as h_2.a_2?
            val skuId: String
            val productType: String
            if (productDetailsParams != null) {
                skuId = productDetailsParams.c()
                productType = productDetailsParams.b.optString("type")
            } else {
                skuId = productDetailsParams1!!.a.c_4
                productType = productDetailsParams1.a.d
            }
            if ("subs" == productType && !billingClient.i) {
                zzb.zzj("BillingClient", "Current client doesn't support subscriptions.")
                responseCode = c0_2.n
                billingClient.f.a(StringComparators.billingLogEvent(9, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            }
            val hasExtraParams = !(txnObj.b == null && txnObj.c == null && txnObj.d.b == null
                    && txnObj.d.c == 0 && txnObj.d.d == 0 && !txnObj.a && !txnObj.g)
            if (hasExtraParams && !billingClient.k) {
                zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.")
                responseCode = c0_2.h
                billingClient.f.a(StringComparators.billingLogEvent(18, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            }
            if (skuDetailsList.size > 1 && !billingClient.p) {
                zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.")
                responseCode = c0_2.p
                billingClient.f.a(StringComparators.billingLogEvent(19, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            }
            if (!productDetailsParamsList1.isEmpty() && !billingClient.q) {
                zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                responseCode = c0_2.r
                billingClient.f.a(StringComparators.billingLogEvent(20, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            }
            val future: Future<*>
            if (billingClient.k) {
                val extraParams = Bundle()
                extraParams.putString("playBillingLibraryVersion", billingClient.b)
                val prorationMode = txnObj.d.d
                if (prorationMode != 0) {
                    extraParams.putInt("prorationMode", prorationMode)
                } else {
                    val prorationMode2 = txnObj.d.c
                    if (prorationMode2 != 0) {
                        extraParams.putInt("prorationMode", prorationMode2)
                    }
                }
                if (!TextUtils.isEmpty(txnObj.b)) {
                    extraParams.putString("accountId", txnObj.b)
                }
                if (!TextUtils.isEmpty(txnObj.c)) {
                    extraParams.putString("obfuscatedProfileId", txnObj.c)
                }
                if (txnObj.g) {
                    extraParams.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(*arrayOf<String?>(null))))
                }
                if (!TextUtils.isEmpty(txnObj.d.a)) {
                    extraParams.putString("oldSkuPurchaseToken", txnObj.d.a)
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(txnObj.d.b)) {
                    extraParams.putString("originalExternalTransactionId", txnObj.d.b)
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("paymentsPurchaseParams", null)
                }
                if (billingClient.l) {
                    extraParams.putBoolean("enablePendingPurchases", true)
                }
                if (billingClient.t) {
                    extraParams.putBoolean("enableAlternativeBilling", true)
                }
                if (!skuDetailsList.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    val skusToOffers = ArrayList<String>()
                    val skuTypes = ArrayList<String>()
                    val skuOfferTypeList = ArrayList<Int>()
                    val skuSerializedDocIdList = ArrayList<String>()
                    var containsOfferId = false
                    var containsOfferType = false
                    var containsOfferIdToken = false
                    var containsDocId = false
                    for (i in skuDetailsList.indices) {
                        val skuDetails = skuDetailsList[i]
                        if (!skuDetails!!.b.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(skuDetails.b.optString("skuDetailsToken"))
                        }
                        var offerId = skuDetails.b.optString("offerIdToken")
                        if (offerId.isEmpty()) {
                            offerId = skuDetails.b.optString("offer_id_token")
                        }
                        val sku = skuDetails.b.optString("offer_id")
                        val skuType = skuDetails.b.optInt("offer_type")
                        val serializedDocId = skuDetails.b.optString("serializedDocid")
                        skusToOffers.add(offerId)
                        containsOfferId = containsOfferId or !TextUtils.isEmpty(offerId)
                        skuTypes.add(sku)
                        containsOfferType = containsOfferType or !TextUtils.isEmpty(sku)
                        skuOfferTypeList.add(skuType)
                        containsOfferIdToken = containsOfferIdToken or (skuType != 0)
                        containsDocId = containsDocId or !TextUtils.isEmpty(serializedDocId)
                        skuSerializedDocIdList.add(serializedDocId)
                    }
                    if (skuDetailsTokens.isNotEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (containsOfferId) {
                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skusToOffers)
                    }
                    if (containsOfferType) {
                        extraParams.putStringArrayList("SKU_OFFER_ID_LIST", skuTypes)
                    }
                    if (containsOfferIdToken) {
                        extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferTypeList)
                    }
                    if (containsDocId) {
                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocIdList)
                    }
                    if (skuDetailsList.size > 1) {
                        val skusToConsume = ArrayList<String>(skuDetailsList.size - 1)
                        val consumerSelectedVariantIds = ArrayList<String>(skuDetailsList.size - 1)
                        for (i in 1 until skuDetailsList.size) {
                            skusToConsume.add(skuDetailsList[i]!!.c())
                            consumerSelectedVariantIds.add(skuDetailsList[i]!!.b.optString("type"))
                        }
                        extraParams.putStringArrayList("additionalSkus", skusToConsume)
                        extraParams.putStringArrayList("additionalSkuTypes", consumerSelectedVariantIds)
                    }
                } else {
                    val additionalSkuList = ArrayList<String>(productDetailsParamsList1.size - 1)
                    val additionalSkuTypeList = ArrayList<String>(productDetailsParamsList1.size - 1)
                    val containsOfferId = ArrayList<String>()
                    val skuOfferIdList = ArrayList<String>()
                    val containsDocId = ArrayList<String>()
                    for (i in productDetailsParamsList1.indices) {
                        val productDetailsParamz = productDetailsParamsList1[i] as h_2.a_2
                        val productDetailsParams = productDetailsParamz.a
                        if (productDetailsParams.f.isNotEmpty()) {
                            containsOfferId.add(productDetailsParams.f)
                        }
                        skuOfferIdList.add(productDetailsParamz.b)
                        val serializedDocId = productDetailsParams.g
                        if (!TextUtils.isEmpty(serializedDocId)) {
                            containsDocId.add(serializedDocId)
                        }
                        if (i > 0) {
                            additionalSkuList.add((productDetailsParamsList1[i] as h_2.a_2).a.c_4)
                            additionalSkuTypeList.add((productDetailsParamsList1[i] as h_2.a_2).a.d)
                        }
                    }
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuOfferIdList)
                    if (containsOfferId.isNotEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", containsOfferId)
                    }
                    if (containsDocId.isNotEmpty()) {
                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", containsDocId)
                    }
                    if (additionalSkuList.isNotEmpty()) {
                        extraParams.putStringArrayList("additionalSkus", additionalSkuList)
                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList)
                    }
                }
                if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                    responseCode = c0_2.q
                    billingClient.f.a(StringComparators.billingLogEvent(21, 2, responseCode))
                    billingClient.g(responseCode)
                    return@launch responseCode
                }
                var containsOfferList = false
                if (productDetailsParams != null && !TextUtils.isEmpty(productDetailsParams.b.optString("packageName"))) {
                    extraParams.putString("skuPackageName", productDetailsParams.b.optString("packageName"))
                    containsOfferList = true
                } else if (productDetailsParams1 != null && !TextUtils.isEmpty(productDetailsParams1.a.b.optString("packageName"))) {
                    extraParams.putString("skuPackageName", productDetailsParams1.a.b.optString("packageName"))
                    containsOfferList = true
                }
                if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("accountName", null)
                }
                val intent: Intent? = activity.getIntent()
                if (intent == null) {
                    zzb.zzj("BillingClient", "Activity's intent is null.")
                } else {
                    if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                        extraParams.putString("proxyPackage", proxyPackage)
                        try {
                            extraParams.putString("proxyPackageVersion", billingClient.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName)
                        } catch (e: PackageManager.NameNotFoundException) {
                            extraParams.putString("proxyPackageVersion", "package not found")
                        }
                    }
                }
                val responseCodez: Int
                responseCodez = if (billingClient.q && !productDetailsParamsList1.isEmpty()) {
                    17
                } else if (billingClient.o && containsOfferList) {
                    15
                } else {
                    if (billingClient.l) 9 else 6
                }
                future = billingClient.j(
                    t0_2(
                        billingClient,
                        responseCodez,
                        skuId,
                        productType,
                        txnObj,
                        extraParams
                    ),
                    5000L,
                    null,
                    billingClient.c
                )
            } else {
                future = billingClient.j(
                    u0_2(
                        billingClient,
                        skuId,
                        productType
                    ),
                    5000L,
                    null,
                    billingClient.c
                )
            }
            try {
                val buyIntentBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val errorCode = zzb.zzb(buyIntentBundle, "BillingClient")
                val debugMessage = zzb.zzf(buyIntentBundle, "BillingClient")
                if (errorCode != 0) {
                    zzb.zzj("BillingClient", "Unable to buy item, Error response code: $errorCode")
                    val billingResult = i_2()
                    billingResult.a = errorCode
                    billingResult.b = debugMessage
                    billingClient.f.a(StringComparators.billingLogEvent(3, 2, billingResult))
                    billingClient.g(billingResult)
                    return@launch billingResult
                }
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", buyIntentBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                responseCode = c0_2.m
                billingClient.f.a(StringComparators.billingLogEvent(4, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            } catch (e: CancellationException) {
                zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                responseCode = c0_2.m
                billingClient.f.a(StringComparators.billingLogEvent(4, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            } catch (e: Exception) {
                zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                responseCode = c0_2.l
                billingClient.f.a(StringComparators.billingLogEvent(5, 2, responseCode))
                billingClient.g(responseCode)
                return@launch responseCode
            }
            c0_2.k
        }
        Log.d("Billing","billingResult: ${launchResult.a}, ${launchResult.b}")
        return launchResult
    }

    suspend fun userIsSubscribed(): Boolean {
        val purchasesResult = withContext(kotlinx.coroutines.t0_2.b) {
            f_2.b(
                billingClient,
                t_2.a_2().apply { a = "subs" }.a()
            )!!
        }
        if(purchasesResult.b.isNotEmpty()) {
            purchasesResult.b.forEach { purchase ->
                if (purchase.c.optBoolean("autoRenewing")) {
                    Log.d("Billing Purchase", "purchase.purchaseTime:" + purchase.c.optLong("purchaseTime"))
                    Log.d("Billing Purchase", "purchase.originalJson:" + purchase.a)
                    return true
                }
            }
        }
        return false
    }
}
