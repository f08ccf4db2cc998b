/*
 * A no-argument action that selects the "images" route on the given navigation controller.
 */
package app.navigation

import app.grid.GridNavigation

data class NavigateToImagesAction(private val navController: GridNavigation) : () -> Unit {
    override fun invoke() {
        navController.onSelect("images")
    }
}
