/*
 * When invoked, navigates to a fixed screen route, passing SingleTopNavOptions built from the same
 * GridNavigation instance.
 */
package app.ui

import app.grid.GridNavigation

class ScreenNavigationAction(
    private val navController: GridNavigation,
    private val screen: String
) : () -> Unit {
    override fun invoke() {
        val navigator = navController
        navigator.onNavigate(screen, SingleTopNavOptions(navigator))
    }
}
