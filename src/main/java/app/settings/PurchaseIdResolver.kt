package app.settings

import app.navigation.PurchaseDatabase

/**
 * Wraps PurchaseDatabase.getPurchaseNameResId as a plain (String) -> Int function value.
 */
object PurchaseIdResolver : (String) -> Int {
    override fun invoke(id: String): Int {
        return PurchaseDatabase.getPurchaseNameResId(id)
    }
}
