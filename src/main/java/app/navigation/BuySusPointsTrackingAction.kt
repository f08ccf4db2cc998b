/*
 * Passes a fixed onboarding screen key to analytics.onSelect when invoked.
 */
package app.navigation

import app.grid.GridNavigation

internal class BuySusPointsTrackingAction(val analytics: GridNavigation) : () -> Unit {
    override fun invoke() {
        analytics.onSelect("onboarding_buy_sus_points_screen")
    }
}
