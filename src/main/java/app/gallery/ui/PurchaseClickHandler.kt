/*
 * Handles a tap on the points purchase by logging an analytics intent event, then checking
 * connectivity and user data before starting the billing flow on a coroutine. The billing client,
 * progress animation, duration, purchase store and callback are only passed on to
 * LowSusPurchaseFlow, which then uses its default product id.
 */
package app.gallery.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import app.json.AppUtils
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sus.test.myapp.R

class PurchaseClickHandler(
    private val analytics: Smartlook,
    private val context: Context,
    private val unlocks: PurchaseDatabase,
    private val scope: CoroutineScope,
    private val billing: BillingListDispatcher,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val durationSeconds: Int,
    private val onPurchased: () -> Unit,
    private val progressState: MutableState<Float>
) : () -> Unit {
    override fun invoke() {
        // Log analytics event
        analytics.trackEvent("low_sus_purchase_intent", Properties().apply {
            putString("type", "500sus")
        })

        // Without a connection a localized toast is shown and no purchase starts.
        if(AppUtils.hasInternetConnection(context)) {
            // An empty user-data map is taken to mean sign-in has not finished, so the purchase is
            // held back.
            if (unlocks.getUserData() == emptyMap<String, String>()) {
                Toast.makeText(context, "Wait for PlayGames to sign in", Toast.LENGTH_SHORT).show()
            } else {
                // LowSusPurchaseFlow suspends, so it needs a coroutine, and the same scope is also
                // handed in for its later wait.
                scope.launch {
                    LowSusPurchaseFlow(
                        billing,
                        scope,
                        progress,
                        durationSeconds,
                        unlocks,
                        onPurchased,
                        progressState
                    )
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet_alert), Toast.LENGTH_SHORT).show()
        }
    }
}
