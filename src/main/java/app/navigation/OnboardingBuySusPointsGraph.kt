/*
 * Adds one destination to the navigation graph being built. Its content passes every argument
 * unchanged to BuySusPointsGraphEntry and then calls the returned screen with the back-stack
 * entry.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import com.smartlook.android.core.api.Smartlook

/**
 * Registers the onboarding's last page, the points offer, on the onboarding_buy_sus_points_graph.
 */
fun NavGraphBuilder.OnboardingBuySusPointsGraph(
    billingListDispatcher: BillingListDispatcher,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    theme: ThemesFactory,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    stableNavController: GridNavigation,
    smartlook: Smartlook,
    argument: String,
    setIsSubscribed: (Boolean) -> Unit
) {
    // A navigate call must use exactly this route string to reach the screen.
    composable("onboarding_buy_sus_points_screen") {
        // BuySusPointsGraphEntry returns a function of the back-stack entry, so the trailing (it)
        // applies that function to the current entry.
        BuySusPointsGraphEntry(billingListDispatcher, purchaseDataBase, settingsDataModel, theme, gridsManager, neuralManager, stableNavController, smartlook, argument, setIsSubscribed)(it)
    }
}
