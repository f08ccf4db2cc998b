/*
 * Click handler that runs the confirm action first, then reports a selection of the route
 * sus_screen/0 to the GridNavigation, then logs a Smartlook low_sus_purchase_intent event tagged
 * with type monthly_subscribe.
 */
package app.gallery.ui

import app.grid.GridNavigation
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties

class LowSusPurchaseClick(
    private val onConfirm: () -> Unit,
    private val screenTracker: GridNavigation,
    private val smartlook: Smartlook
) :
    () -> Unit {

    override fun invoke() {
        onConfirm()
        screenTracker.onSelect("sus_screen/0")
        val properties = Properties()
        properties.putString("type", "monthly_subscribe")
        smartlook.trackEvent("low_sus_purchase_intent", properties)
    }
}
