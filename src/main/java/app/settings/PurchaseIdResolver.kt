package app.settings

import app.json.getThemeNameResId

/**
 * Wraps getThemeNameResId as a plain (String) -> Int function value.
 */
object PurchaseIdResolver : (String) -> Int {
    override fun invoke(id: String): Int {
        return getThemeNameResId(purchaseId = id)
    }
}
