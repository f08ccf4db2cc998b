/*
 * Renders NeuralResultScreen for a back-stack entry, taking the image id from its arguments.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.screens.NeuralResultScreen

data class NeuralScreenContent(
    private val navController: GridNavigation,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The contentImageId argument must be present; a missing bundle or value makes the !!
        // below throw NullPointerException.
        val imageId = navBackStackEntry.arguments?.getString("contentImageId")
        NeuralResultScreen(
            contentImageId = imageId!!, stableNavController = navController, theme = theme, gridsManager = gridsManager
        )
    }
}
