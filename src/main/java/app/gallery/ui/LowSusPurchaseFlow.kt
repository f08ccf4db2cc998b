package app.gallery.ui

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Launches the billing flow for the points product (500 SUS points unless given) and, if it started,
 * waits for the purchase in [scope].
 */

suspend fun LowSusPurchaseFlow(
    billing: BillingListDispatcher,
    scope: CoroutineScope,
    progress: Animatable<Float, AnimationVector1D>,
    durationSeconds: Int,
    unlocks: PurchaseDatabase,
    onPurchased: () -> Unit,
    progressState: MutableState<Float>,
    productId: String = "product_500_sus_points"
) {
    val result = billing.launchPurchaseFlow(
        productId,
        "oneTimePurchaseId"
    )

    // If flow launched successfully, wait for the purchase
    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
        scope.launch {
            AnimatedPurchase(progress, billing, durationSeconds, unlocks, onPurchased, progressState, productId)
        }
    }
}

/**
 * Waits for returning inapp purchase and animates completion.
 */
private suspend fun AnimatedPurchase(
    progress: Animatable<Float, AnimationVector1D>,
    billing: BillingListDispatcher,
    durationSeconds: Int,
    unlocks: PurchaseDatabase,
    onPurchased: () -> Unit,
    progressState: MutableState<Float>,
    productId: String
) {
    // Sync current progress and stop the animation
    progressState.value = progress.value
    progress.stop()

    // Wait for purchase object or a flag indicating purchase flow ended
    var purchaseObj = billing.getOneTimePurchase(productId)

    while (purchaseObj == null && !billing.isPurchaseCanceled) {
        delay(100)
        purchaseObj = billing.getOneTimePurchase(productId)
    }

    // If flow ended abruptly (e.g., cancelled), finish the progress animation and log
    if (billing.isPurchaseCanceled) {
        billing.isPurchaseCanceled = false
        progress.animateTo(1f, tween(
            durationMillis = (durationSeconds * 1000 - progressState.value).toInt(),
            easing = LinearEasing
        ), 0f)
        Log.e("Purchase", "User cancelled the purchase flow")
    }

    Log.d("Purchase", "inapp purchase:$purchaseObj")

    // Without a returned purchase there is nothing to record
    if (purchaseObj == null) return

    // Record the product, hand the purchase on and fire the callback
    PurchaseDatabase.purchaseItemWithDefaults(unlocks, productId)
    billing.onExpiringPurchase(purchaseObj)

    onPurchased()
}
