/*
 * Spends sus points on a time-limited purchase described by a string map. When isBought is "0" and
 * the spend succeeds, it logs the purchase, saves a new expiry in SQLite, syncs Firestore from
 * SQLite and calls onBought. When the spend fails, it calls onFailure. A value of "1" does
 * nothing, and any other value throws.
 */
package app.navigation

import android.util.Log
import java.util.Calendar

internal class PurchaseExpiryAction(
    val purchaseData: Map<String, String>,
    val purchasesDatabase: PurchaseDatabase,
    val productId: String,
    val onSuccess: () -> Unit,
    val onBought: () -> Unit,
    val onFailure: () -> Unit
): () -> Unit {
    override fun invoke() {
        if (purchaseData["isBought"] == "0") {
            // The price entry must exist and be numeric, otherwise !! or toInt throws before any
            // points are spent.
            val enoughPoints = purchasesDatabase.trySpendSusPoints(
                price = purchaseData["price"]!!.toInt(),
                purchasesDatabase.setSusPointsCallback, noInternetConnectionCallback = NoOpAction2, notEnoughSusPointsCallback = NoOpAction3
            )
            if (enoughPoints) {
                purchasesDatabase.logPurchaseEvent(
                    price = purchaseData["price"]!!.toInt(), purchaseId = productId
                )
                val purchaseExpirationTime = purchaseData["Duration"]!!.toInt()
                val updatedTime = Calendar.getInstance()
                // Adding to DAY_OF_WEEK moves the date forward by whole days. For example, a
                // Duration of 7 gives an expiry one week from now, stored as epoch milliseconds in
                // a string.
                updatedTime.add(Calendar.DAY_OF_WEEK, purchaseExpirationTime)
                purchasesDatabase.updateExpiringPurchase(
                    id = productId, expirationDate = updatedTime.time.time.toString(), isBought = "1"
                )
                Log.d(
                    "SQLite", "updated expiringPurchase:${
                        purchasesDatabase.getExpiringPurchase(id = productId)
                    }"
                )
                // The sync gets onSuccess, while onBought runs right after the sync call is made.
                PurchaseDatabase.updateFirestoreFromSqlite(
                    purchasesDatabase, onSuccess
                )
                onBought()
            } else {
                onFailure()
            }
            return
        } else if (purchaseData["isBought"] == "1") {
            // Already bought: nothing to do
            return
        } else {
            throw Exception("Unsupported isBought value:${purchaseData["isBought"]}")
        }
    }
}
