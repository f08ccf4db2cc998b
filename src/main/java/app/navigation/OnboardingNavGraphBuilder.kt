/*
 * Builds the onboarding part of a navigation graph as a NavGraphBuilder extension lambda, and
 * nothing is registered until the caller applies it inside a graph builder. It adds a single
 * security screen route and a nested graph for buying points. That graph's contents are supplied
 * by OnboardingBuySusPointsGraph, which gets the same managers, argument and subscription
 * callback.
 */
package app.navigation

import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.smartlook.android.core.api.Smartlook

fun OnboardingNavGraphBuilder(
   billingListDispatcher : BillingListDispatcher,
   purchaseDataBase : PurchaseDatabase,
   settingsDataModel : SettingsDataModel,
   theme : ThemesFactory,
   gridsManager : GridsManager,
   neuralManager : NeuralProcessManager,
   stableNavController : GridNavigation,
   smartlook : Smartlook,
   argument: String,
   setIsSubscribed : (Boolean) -> Unit
) : NavGraphBuilder.() -> Unit {
    return {
        composable("onboarding_security_ensured_screen") {
            SecurityEnsuranceEntry(
                theme,
                purchaseDataBase,
                settingsDataModel,
                stableNavController)(it)
        }
        // The nested graph's route is onboarding_buy_sus_points_graph and it opens on
        // onboarding_buy_sus_points_screen.
        navigation("onboarding_buy_sus_points_screen", "onboarding_buy_sus_points_graph") {
            OnboardingBuySusPointsGraph(
                billingListDispatcher,
                purchaseDataBase,
                settingsDataModel,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook,
                argument,
                setIsSubscribed
            )
        }
    }
}
