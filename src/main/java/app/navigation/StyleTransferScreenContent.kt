/*
 * Composable route content that reads the content and style image ids from the navigation
 * arguments and shows the style transfer screen with them.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.haircolor.StyleTransferScreen

class StyleTransferScreenContent(
    private val stableNavController: GridNavigation,
    private val factory: ThemesFactory,
    private val gridsManager: GridsManager
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val contentImageId = backStackEntry.arguments?.getString("contentImageId")
        val styleImageId = backStackEntry.arguments?.getString("styleImageId")
        // Both ids are required: the !! throws if either argument is missing from the back stack
        // entry.
        StyleTransferScreen(
            contentImageId!!,
            styleImageId!!,
            stableNavController,
            factory,
            gridsManager
        )
    }
}
