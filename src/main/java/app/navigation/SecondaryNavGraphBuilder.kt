/*
 * Registers the image-detail side of navigation: two fullscreen image routes and two nested
 * graphs, compare_graph and crop_graph. Each fullscreen route object is built with the shared
 * dependencies and then called with the NavBackStackEntry, from which it can read the path
 * arguments. Two PurchaseDatabase values are held. viewModel goes to the fullscreen routes and
 * purchasesDataBaseHelper goes to the crop graph, so swapping them changes which instance each
 * screen sees.
 */
package app.navigation

import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import com.smartlook.android.core.api.Smartlook

class SecondaryNavGraphBuilder(
    private val theme: ThemesFactory,
    private val stableNavController: GridNavigation,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val isBottomBarVisible: MutableState<Boolean>,
    private val billingListDispatcher: BillingListDispatcher,
    private val purchasesDataBaseHelper: PurchaseDatabase,
    private val smartlook: Smartlook,
    private val settingsDataModel: SettingsDataModel,
    private val viewModel: PurchaseDatabase,
    private val searchQuery: MutableState<String>,
    private val sharedPref: SharedPreferences,
    private val globalSuperBlockedLambda: MutableState<(() -> Unit)?>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Matches a path with exactly three segments after fullscreen; for example,
        // fullscreen/g1/42/true binds gridId to g1, imageId to 42 and cameraView to true.
        builder.composable(
            route = "fullscreen/{gridId}/{imageId}/{cameraView}",
            arguments = listOf(
                navArgument("gridId", builder = StringArgumentBuilder),
                navArgument("imageId", builder = StringArgumentInit),
                navArgument("cameraView", builder = BooleanArgumentBuilder)
            )
        ) {
            // A new ImageDetailRoute is built each time this content lambda runs and is invoked
            // with it, the current back stack entry.
            ImageDetailRoute(
                theme,
                settingsDataModel,
                gridsManager,
                neuralManager,
                stableNavController,
                billingListDispatcher,
                viewModel,
                isBottomBarVisible,
                searchQuery,
                smartlook,
                sharedPref,
                globalSuperBlockedLambda
            )(it)
        }
        // This route declares its arguments with its own WithShift builder objects. Changing
        // the first route's builders does not affect it.
        builder.composable(
            route = "fullscreen/{gridId}/{imageId}/{cameraView}/{headerShift}",
            arguments = listOf(
                navArgument("gridId", builder = StringArgumentSetup2),
                navArgument("imageId", builder = StringArgumentSetup3),
                navArgument("cameraView", builder = BoolNavArgConfig),
                navArgument("headerShift", builder = IntNavArgConfig)
            )
        ) {
            // A fourth segment selects this route instead, so fullscreen/g1/42/true/12 adds
            // headerShift 12; FullScreenImageGraph gets the same dependencies as the three-segment
            // route.
            FullScreenImageGraph(
                theme,
                settingsDataModel,
                gridsManager,
                neuralManager,
                stableNavController,
                billingListDispatcher,
                viewModel,
                isBottomBarVisible,
                searchQuery,
                smartlook,
                sharedPref,
                globalSuperBlockedLambda
            )(it)
        }
        // The compare graph starts at compare and gets only the bottom-bar state plus the theme,
        // grids, neural and navigation objects, with no billing or purchase data.
        builder.navigation(
            startDestination = "compare",
            route = "compare_graph",
            builder = FixTheMaskGraph(
                isBottomBarVisible,
                theme,
                gridsManager,
                neuralManager,
                stableNavController
            )
        )
        // The crop graph's start destination carries an imageId placeholder, so its screen is
        // reached with a concrete id in the path.
        builder.navigation(
            startDestination = "crop/{imageId}",
            route = "crop_graph",
            builder = HairColorNavGraphBuilder(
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
