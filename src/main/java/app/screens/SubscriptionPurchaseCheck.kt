/*
 * Runs a purchase in two stages. First, buySubscription is called in scope's context with the
 * selected type and a purchase kind; a nonzero response shows a toast and stops. On success, the
 * billing dispatcher is polled every second until the purchase appears. The purchase is then
 * recorded in purchaseStore and both callbacks are invoked. subscriptionType is read again at each
 * check, so its current value picks the kind and the branch.
 */
package app.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Starts the purchase of the selected subscription, then polls once a second until the
// purchase is confirmed and records it.
class SubscriptionPurchaseCheck(
    private val billingRepository: BillingListDispatcher,
    private val scope: CoroutineScope,
    private val context: Context,
    private val purchaseStore: PurchaseDatabase,
    private val onResult: (Boolean) -> Unit,
    private val onSubscribed: suspend (Boolean) -> Unit,
    private val subscriptionType: MutableState<String>
){
    suspend fun run() {
        // run suspends until buySubscription returns in scope's context.
        val responseCode = withContext(scope.coroutineContext) {
            // "lifetime_subscription" maps to "oneTimePurchaseId"; every other type maps to
            // "expiringPurchaseId".
            buySubscription(
                billingRepository,
                subscriptionType.value,
                if (subscriptionType.value == "lifetime_subscription") "oneTimePurchaseId" else "expiringPurchaseId"
            )
        }
        // Only a response code of 0 counts as success.
        if (responseCode.responseCode != 0) {
            Toast.makeText(
                context,
                "Error: ${responseCode.debugMessage}",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (subscriptionType.value == "lifetime_subscription") {
                // The loop has no bound. It ends only when the one-time purchase appears or the
                // coroutine is cancelled during delay.
                while (billingRepository.getOneTimePurchase("lifetime_subscription") == null)
                    delay(1000)
                purchaseStore.activateLifetimeSubscription()
                Log.d("InApp Purchase", "lifetime purchase firestore complete")
                // This branch calls onResult before onSubscribed; the subscription branches use
                // the opposite order.
                onResult(true)
                onSubscribed(true)
            } else if (subscriptionType.value == "weekly_basic_subscription") {
                // userIsSubscribed takes no product id, so the weekly and monthly branches wait on
                // the same check.
                while (!billingRepository.userIsSubscribed())
                    delay(1000)
                purchaseStore.activateSubscription("weekly_basic_subscription")
                onSubscribed(true)
                onResult(true)
            } else if (subscriptionType.value == "monthly_basic_subscription") {
                // Any type not matched here gets no recording and no callbacks after a successful
                // response.
                while (!billingRepository.userIsSubscribed())
                    delay(1000)
                purchaseStore.activateSubscription("monthly_basic_subscription")
                onSubscribed(true)
                onResult(true)
            }
        }
    }
}
