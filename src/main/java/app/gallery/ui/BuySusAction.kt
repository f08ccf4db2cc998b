package app.gallery.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.json.AppUtils
import app.navigation.BillingListDispatcher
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
    /**
     * The intent event is sent on every tap, before the connectivity and sign-in checks, so
     * blocked attempts are counted too.
     */
    override fun invoke() {
        val props = Properties()
        props.putString("type", "80sus")
        smartlook.trackEvent("low_sus_purchase_intent", props)
        if (AppUtils.hasInternetConnection(context)) {
            // When getUserData() returns sg.d0_2.d, no purchase starts and only the wait message
            // is shown.
            if (billingState.getUserData() == sg.d0_2.d) {
                Toast.makeText(context, "Wait for PlayGames to sign in", Toast.LENGTH_SHORT).show()
            } else {
                // This returns at once. The purchase work runs later in scope.
                scope.launch(
                    block = PurchaseSusTask(
                        gridState,
                        scope,
                        progressAnimation,
                        pageCount,
                        billingState,
                        onComplete,
                        progress
                    )
                )
            }
        } else {
            val message = context.getString(R.string.no_internet_alert)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
