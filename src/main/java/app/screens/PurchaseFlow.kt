/*
 * Drives one purchase attempt by launching the billing flow for the current product ID and then
 * branching on the response code. On -1 it installs consume and acknowledge handlers, starts a
 * billing connection and retries the launch once, showing a toast if the retry also returns -1. On
 * 0 it polls until the one-time purchase appears, records it in PurchaseDatabase and passes it to
 * onExpiringPurchase. Any other code is ignored. Work after the first launch runs in coroutines
 * launched on scope, so run returns without waiting for it.
 */
package app.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.navigation.AcknowledgePurchaseAction
import app.navigation.BillingConnectionListener
import billing.BillingListDispatcher
import app.navigation.ConsumePurchaseAction
import app.navigation.PurchaseDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sus.test.myapp.R

// Процесс покупки: запускает покупку и обрабатывает код ответа биллинга
class PurchaseFlow(
    private val scope: CoroutineScope,
    private val billingManager: BillingListDispatcher,
    private val productIdState: MutableState<String>,
    private val context: Context,
    private val purchaseDataBase: PurchaseDatabase
) {
    suspend fun run() {
        // 1. Запуск покупки в контексте scope
        val connectionResult = withContext(scope.coroutineContext) {
            val productId = productIdState.value
            billingManager.launchPurchaseFlow(productId, "oneTimePurchaseId")
        }

        // 2. Реакция на код ответа
        if (connectionResult.responseCode == -1) {
            // 3. Сервис биллинга отключён: переподключаемся и повторяем запуск
            scope.launch {
                // Handlers are assigned before the connection is started, so they are already set
                // when the listener and any later purchase handling use them.
                billingManager.onExpiringPurchase = ConsumePurchaseAction(billingManager)
                billingManager.onUnhandledPurchase = AcknowledgePurchaseAction(billingManager)
                val connectedListener = BillingConnectionListener(billingManager)
                billingManager.billingClient.startConnection(connectedListener)
                val productId = productIdState.value
                // The retry follows startConnection directly; a second -1 ends with the toast, and
                // no further attempt is made.
                val launchResult = billingManager.launchPurchaseFlow(productId, "oneTimePurchaseId")

                if (launchResult.responseCode == -1) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.cant_connect_to_billing_service_message),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else if (connectionResult.responseCode == 0) {
            // 4. Запуск успешен
            scope.launch {
                // Получаем покупку
                var inappPurchase = billingManager.getOneTimePurchase(productIdState.value)
                // The polling has no upper bound: the loop ends only once getOneTimePurchase
                // returns non-null, checking every 100 ms.
                if (inappPurchase == null) {
                    // Повторяем с задержкой 100 мс, пока покупка не появится
                    delay(100)
                    while (inappPurchase == null) {
                        inappPurchase = billingManager.getOneTimePurchase(productIdState.value)
                        if (inappPurchase == null) {
                            delay(100)
                        }
                    }
                }
                Log.d("Purchase", "inapp purchase:" + inappPurchase)
                // Сохраняем данные покупки
                val productId = productIdState.value
                PurchaseDatabase.purchaseItemWithDefaults(purchaseDataBase, productId)

                // Вызываем обработчик покупки
                billingManager.onExpiringPurchase(inappPurchase)
            }
        }
    }
}
