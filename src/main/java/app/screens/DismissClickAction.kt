/*
 * Click handler that first sets the show-main-content flag to true, then runs the navigation
 * action built by wrapNavController from navManager.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.grid.GridNavigation
import app.grid.wrapNavController

class DismissClickAction(
    private val displayMainContentState: MutableState<Boolean>,
    private val navManager: GridNavigation
) : () -> Unit {
    override fun invoke() {
        displayMainContentState.value = true
        wrapNavController(navManager)()
    }
}
