/*
 * Registers the hair color flow on a navigation graph: a crop destination that takes an imageId
 * string argument, and a nested graph for picking a hair color. The class is handed to navigation
 * setup as a builder function. It keeps its billing, purchase, theme, grid, neural, navigation and
 * analytics dependencies only to pass them on. The crop screen gets four of them, and the nested
 * graph gets all seven.
 */
package app.navigation

import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.smartlook.android.core.api.Smartlook

internal class HairColorNavGraphBuilder(
    private val billingListDispatcher: BillingListDispatcher,
    private val purchasesDataBaseHelper: PurchaseDatabase,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val stableNavController: GridNavigation,
    private val smartlook: Smartlook
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(builder: NavGraphBuilder) {
        // The {imageId} placeholder must match the argument name so that the value from the back
        // stack entry reaches CropScreenContent.
        builder.composable(
            route = "crop/{imageId}",
            arguments = listOf(
                navArgument("imageId", StringArgumentSetup)
            )
        ) { CropScreenContent(theme, gridsManager, neuralManager, stableNavController)(it) }

        // Navigating to select_hair_color_graph opens select_hair_color/{imageId} first, so an
        // imageId has to be available when the graph is entered.
        builder.navigation(
            startDestination = "select_hair_color/{imageId}",
            route = "select_hair_color_graph",
            builder = SelectCustomHairColorGraph(
                billingListDispatcher,
                purchasesDataBaseHelper,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook
            )
        )
    }
}
