/*
 * Adds the style transfer destination to a navigation graph. Its route carries two string IDs, one
 * for a content image and one for a style image, and each is declared as a navigation argument.
 * The back stack entry goes to StyleTransferScreenContent along with the navigation, theme and
 * grids.
 */
package app.navigation

import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

internal class StyleTransferNavGraphBuilder(
    private val stableNavController: GridNavigation,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        // Each argument name must match its placeholder in the route, or the screen will not
        // receive that ID.
        builder.composable(
            route = "style_transfer/{contentImageId}/{styleImageId}",
            arguments = listOf(
                navArgument("contentImageId", StringNavArgument),
                navArgument("styleImageId", StringArgumentSetupDuplicate)
            )
        ) { StyleTransferScreenContent(stableNavController, theme, gridsManager)(it) }
    }
}
