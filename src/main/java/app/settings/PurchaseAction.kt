/*
 * Handles a confirmed purchase: it clears the success and processing flags, then applies the theme
 * named by the stored purchase id.
 */
package app.settings

import androidx.compose.runtime.MutableState
import app.navigation.ThemesFactory

internal class PurchaseAction(private val theme: ThemesFactory, private val showSuccess: MutableState<Boolean>, private val processing: MutableState<Boolean>, private val purchaseData: MutableState<Map<String, String>>) : () -> Unit {
    override fun invoke() {
        showSuccess.value = false
        processing.value = false
        // The map must hold a "purchase_id" entry; otherwise the cast fails.
        val map = purchaseData.value; val purchaseId = map["purchase_id"] as String
        theme.setTheme(purchaseId)
    }
}
