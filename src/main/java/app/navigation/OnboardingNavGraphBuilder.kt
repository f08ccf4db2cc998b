package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.navigation.neural.NeuralManager
import app.navigation.controller.OnboardingCallbacks
import app.navigation.grids.GridsManager
import com.smartlook.android.core.api.Smartlook

/**
 * Nothing is registered when this is called; the returned lambda adds the destinations only once
 * it runs on a NavGraphBuilder receiver.
 */
fun OnboardingNavGraphBuilder(
   billingListDispatcher : BillingListDispatcher,
   purchaseDataBase : PurchaseDatabase,
   settingsDataModel : SettingsDataModel,
   theme : ThemesFactory,
   gridsManager : GridsManager,
   neuralManager : NeuralManager,
   stableNavController : OnboardingCallbacks,
   smartlook : Smartlook,
   argument: String,
   setIsSubscribed : (Boolean) -> Unit
) : NavGraphBuilder.() -> Unit {
    return {
        composable("onboarding_security_ensured_screen") {
            SecurityEnsuranceEntry(
                purchaseDataBase,
                settingsDataModel,
                theme,
                stableNavController)
        }
        // The first argument is the start destination and the second is the nested graph's route,
        // so OnboardingBuySusPointsGraph must register "onboarding_buy_sus_points_screen".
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
