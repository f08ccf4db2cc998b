/*
 * Handles a purchase-button click by checking connectivity first, then checking whether user data
 * has loaded, and only then starting a PurchaseFlow in a coroutine on the given scope. If either
 * check fails, a short toast is shown instead and no purchase starts.
 */
package app.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.json.AppUtils
import billing.BillingListDispatcher
import app.navigation.PurchaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sus.test.myapp.R

// Обработчик нажатия на кнопку покупки.
class PurchaseClickAction(
    private val context: Context,
    private val purchaseDataBase: PurchaseDatabase,
    private val scope: CoroutineScope,
    private val billingManager: BillingListDispatcher,
    private val productIdState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val hasInternet = AppUtils.hasInternetConnection(context)
        if (hasInternet) {
            // Пустые данные пользователя — вход в Play Games ещё не завершён
            val billingInfoReady = purchaseDataBase.getUserData() != emptyMap<String, String>()
            if (billingInfoReady) {
                // A new PurchaseFlow is made on each click; it reads productIdState when run
                // executes, not at click time.
                val purchaseFlow = PurchaseFlow(scope, billingManager, productIdState, context, purchaseDataBase)
                // invoke returns immediately, and the purchase proceeds asynchronously on scope.
                scope.launch { purchaseFlow.run() }
            } else {
                Toast.makeText(context, "Wait for PlayGames to sign in", Toast.LENGTH_SHORT).show()
            }
        } else {
            val alertMsg = context.getString(R.string.no_internet_alert)
            Toast.makeText(context, alertMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
