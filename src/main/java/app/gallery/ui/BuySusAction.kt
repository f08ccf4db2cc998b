/*
 * Handles a tap on the 80-sus purchase by recording a purchase-intent event, then checking
 * connectivity and Play Games user data before starting the purchase coroutine. The class
 * implements () -> Unit, so an instance can be passed wherever a click callback is expected. Most
 * constructor values are passed unchanged to LowSusPurchaseFlow.
 */
package app.gallery.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.json.AppUtils
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sus.test.myapp.R

class BuySusAction(
    val smartlook: Smartlook,
    val context: Context,
    val billingState: PurchaseDatabase,
    val scope: CoroutineScope,
    val gridState: BillingListDispatcher,
    val progressAnimation: Animatable<Float, AnimationVector1D>,
    val pageCount: Int,
    val onComplete: () -> Unit,
    val progress: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        val props = Properties()
        props.putString("type", "80sus")
        // The event is sent on every invoke, before any check, so it is counted even when no
        // purchase starts.
        smartlook.trackEvent("low_sus_purchase_intent", props)
        if (AppUtils.hasInternetConnection(context)) {
            // When getUserData() is empty (Play Games not signed in yet), no purchase starts and
            // only the wait message is shown.
            if (billingState.getUserData() == emptyMap<String, String>()) {
                Toast.makeText(context, "Wait for PlayGames to sign in", Toast.LENGTH_SHORT).show()
            } else {
                // The flow runs in the supplied scope, so invoke returns at once and the purchase
                // is cancelled with that scope.
                scope.launch {
                    // The product id here is the same one SusButtonContent uses to look up the
                    // price it shows.
                    LowSusPurchaseFlow(
                        gridState,
                        scope,
                        progressAnimation,
                        pageCount,
                        billingState,
                        onComplete,
                        progress,
                        "product_80_sus_points"
                    )
                }
            }
        } else {
            // Without a connection, only the no_internet_alert message is shown.
            val message = context.getString(R.string.no_internet_alert)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
