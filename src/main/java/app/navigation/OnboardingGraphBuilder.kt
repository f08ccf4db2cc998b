/*
 * Registers the onboarding routes on a navigation graph: a single composable for the color
 * correction screen and a nested graph, built by OnboardingNavigationGraph, for the redraw-hair
 * flow. Every constructor dependency is passed through to those builders unchanged.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import com.smartlook.android.core.api.Smartlook

class OnboardingGraphBuilder(
    private val dispatcher: BillingListDispatcher,
    private val db: PurchaseDatabase,
    private val settings: SettingsDataModel,
    private val factory: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralDataManager: NeuralProcessManager,
    private val navController: GridNavigation,
    private val smartlook: Smartlook,
    private val routeDisplay: String,
    private val updateSub: (Boolean) -> Unit
) : (androidx.navigation.NavGraphBuilder) -> Unit {
    override fun invoke(graphBuilder: androidx.navigation.NavGraphBuilder) {
        // A new OnboardingLaunchContent is created on each composition of this route and invoked
        // with the back stack entry.
        graphBuilder.composable(
            "onboarding_color_correction_screen"
        ) { OnboardingLaunchContent(db, settings, factory, navController)(it) }
        // The positional arguments are startDestination and then route, so the nested graph is
        // reached as redraw_hair_graph and opens at onboarding_redraw_hair_screen.
        graphBuilder.navigation(
            "onboarding_redraw_hair_screen",
            "redraw_hair_graph",
            builder = OnboardingNavigationGraph(
                dispatcher,
                db,
                settings,
                factory,
                gridsManager,
                neuralDataManager,
                navController,
                smartlook,
                routeDisplay,
                updateSub
            )
        )
    }
}
