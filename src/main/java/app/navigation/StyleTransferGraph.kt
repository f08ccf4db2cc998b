/*
 * Adds the style transfer screen to a navigation graph under the route
 * style_transfer/{contentImageId}, so "style_transfer/7" binds contentImageId to "7". The
 * destination renders NeuralScreenContent built from the three held dependencies.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.grid.GridNavigation
import app.gallery.grids.GridsManager

class StyleTransferGraph(val billingClient: GridNavigation, val imageRepository: ThemesFactory, val styleRepositoryRef: GridsManager): Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        val destination = "style_transfer/{${"contentImageId"}}"
        val argument = navArgument("contentImageId", StringArgumentBuilder2)
        val arguments = listOf(argument)

        // The destination's back stack entry is handed to the newly built NeuralScreenContent.
        builder.composable(destination, arguments) { NeuralScreenContent(billingClient, imageRepository, styleRepositoryRef)(it) }
    }
}
