/*
 * Adds two hair-colour destinations to a NavGraphBuilder. The first is a
 * "select_hair_color/{imageId}" screen whose imageId path segment is declared as an argument. The
 * second is a nested graph routed "select_custom_hair_color_graph" that starts at
 * "select_custom_hair_color/{imageId}". Both receive the billing dispatcher, purchase database,
 * themes factory, neural manager, navigation and Smartlook instance. Only the first screen also
 * gets the grids manager.
 */
package app.navigation

import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import com.smartlook.android.core.api.Smartlook

internal class SelectCustomHairColorGraph(
    private val billingProductLoader: BillingListDispatcher,
    private val purchasesDataBaseHelper: PurchaseDatabase,
    private val themesFactory: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val nav: GridNavigation,
    private val smlook: Smartlook
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(graph: NavGraphBuilder) {
        graph.composable(
            "select_hair_color/{imageId}",
            listOf(navArgument("imageId", StringArgumentSetup))
        ) {
            // Builds the content object and calls it with the back stack entry, so the entry's
            // arguments, including imageId, reach the screen.
            HairColorScreenContent(
                billingProductLoader,
                purchasesDataBaseHelper,
                themesFactory,
                gridsManager,
                neuralManager,
                nav,
                smlook,
            )(it)
        }

        // Arguments are matched by name: colorViewModel receives the themes factory,
        // userSessionRef the neural manager, purchaseManagerRef the navigation object,
        // navControllerRef the billing dispatcher and settingsModelRef the purchase database.
        CustomHairColorGraph(
            colorViewModel = themesFactory,
            userSessionRef = neuralManager,
            purchaseManagerRef = nav,
            navControllerRef = billingProductLoader,
            settingsModelRef = purchasesDataBaseHelper,
            smartlookRef = smlook
        ).let {
            graph.navigation(
                startDestination = "select_custom_hair_color/{imageId}",
                route = "select_custom_hair_color_graph",
                builder = it
            )
        }
    }
}
