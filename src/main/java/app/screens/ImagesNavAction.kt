/*
 * A no-argument action that sends the grid navigation to the "images" route.
 */
package app.screens

import app.grid.GridNavigation

class ImagesNavAction(private val navController: GridNavigation) : () -> Unit {
    override fun invoke() {
        navController.onSelect("images")
    }
}
