/*
 * Handles a tap on a subscription offer by running guard checks before any purchase work starts.
 * It logs the current plan id, then returns early with a toast when the device is offline or no
 * user data is stored. Once both product lists are loaded, it launches SubscriptionPurchaseCheck
 * in the given scope and hands over its own dependencies; otherwise it only reports that products
 * are still being fetched.
 */
package app.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.json.AppUtils
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sus.test.myapp.R

class SubscriptionClickHandler(
    private val context: Context,
    private val billingManager: PurchaseDatabase,
    private val subscriptionManager: BillingListDispatcher,
    private val coroutineScope: CoroutineScope,
    private val currentSubscriptionPlanId: MutableState<String>,
    private val onPurchaseSuccess: (Boolean) -> Unit,
    private val onHandlePurchase: suspend (Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(selectedOffer: String) {
        Log.d("Billing", "currentSubscriptionPlanId: ${currentSubscriptionPlanId.value}")

        // Connectivity is checked first, so offline users see this message rather than the sign-in
        // or fetching messages.
        if (!AppUtils.hasInternetConnection(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet_alert), Toast.LENGTH_SHORT).show()
            return
        }

        // When the user data is empty, the signing-in toast is shown and the purchase stops.
        if (billingManager.getUserData() == emptyMap<String, String>()) {
            Toast.makeText(context, context.getString(R.string.play_games_signing_in_text), Toast.LENGTH_SHORT).show()
            return
        }

        // Both lists must be non-empty. If either is empty, for example subscriptions loaded but
        // no one-time products, only the fetching toast is shown.
        val hasProducts = subscriptionManager.subscriptionProducts.isNotEmpty() &&
                subscriptionManager.oneTimeProducts.isNotEmpty()

        if (!hasProducts) {
            Toast.makeText(context, context.getString(R.string.fetching_products_text), Toast.LENGTH_SHORT).show()
        } else {
            coroutineScope.launch {
                SubscriptionPurchaseCheck(
                    subscriptionManager,
                    coroutineScope,
                    context,
                    billingManager,
                    onPurchaseSuccess,
                    onHandlePurchase,
                    currentSubscriptionPlanId
                ).run()
            }
        }
    }
}
