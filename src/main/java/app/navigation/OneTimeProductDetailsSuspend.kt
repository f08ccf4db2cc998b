package app.navigation

import billing.BillingListDispatcher
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

// Builds the query parameters and returns the billing client's product details result.
suspend fun OneTimeProductDetailsSuspend(
    billingListDispatcher: BillingListDispatcher,
    oneTimeProductDetailsResult: QueryProductDetailsParams.Builder,
) = billingListDispatcher.billingClient.queryProductDetails(
        oneTimeProductDetailsResult.build(),
    )
