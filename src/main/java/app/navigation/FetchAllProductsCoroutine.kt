/*
 * Drives billing startup by waiting for network access, then installing purchase handlers and
 * starting the billing connection under the dispatcher's mutex. It then waits for the connection
 * flag and runs the subscription fetch, the one-time product fetch and the subscription check
 * concurrently, waiting for all three before returning.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log
import app.json.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

class FetchAllProductsCoroutine(
    private val billingListDispatcher: BillingListDispatcher,
    private val db: PurchaseDatabase
) {
    suspend fun invoke(coroutineScope: CoroutineScope): Int{
        // Polls every 100 ms with no timeout, so the coroutine stays suspended here until a
        // connection is reported.
        while (!AppUtils.hasInternetConnection(billingListDispatcher.appContext)) {
            delay(100L)
        }
        val mutex = billingListDispatcher.mutex
        // Locking here and unlocking in finally keep the handler setup and the connection start
        // exclusive with other code holding the same mutex.
        mutex.lock(null)
        try {
            billingListDispatcher.onExpiringPurchase = ConsumePurchaseAction(billingListDispatcher)
            billingListDispatcher.onUnhandledPurchase = AcknowledgePurchaseAction(billingListDispatcher)

            // [Lógica de Conexión e Inicialización]
            billingListDispatcher.billingClient.startConnection(BillingConnectionListener(billingListDispatcher))
        } finally {
            mutex.unlock(null)
        }
        // hasSubscriptionFlag is polled as the sign that the connection step has finished, and the
        // three fetches below start only after it turns true.
        while (!billingListDispatcher.hasSubscriptionFlag) {
            delay(100L)  // Revisa cada 100ms si fue completado
        }

        Log.d("Billing", "Billing client connection ready")

        val job1 = coroutineScope.async {
            SubscriptionFetchCoroutine(billingListDispatcher).invoke()
        }
        val job2 = coroutineScope.async {
            OneTimeProductFetchCoroutine(billingListDispatcher).invoke()
        }
        val job3 = coroutineScope.async {
            CheckSubscriptionCoroutine(billingListDispatcher, db).invoke()
        }

        awaitAll(job1, job2, job3) // to wait for all tasks

        return Log.d("Billing", "All tasks completed")
    }
}
