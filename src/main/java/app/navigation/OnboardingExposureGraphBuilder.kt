/*
 * Adds two parts to a navigation graph: the "onboarding_exposure_correction_screen" destination,
 * and a nested "color_correction_graph" that starts at "onboarding_color_correction_screen".
 * OnboardingGraphBuilder fills in the nested graph, using the same dependencies passed to this
 * builder.
 */
package app.navigation

import app.gallery.grids.GridsManager
import billing.BillingListDispatcher
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.ui.EnterAnimation
import com.smartlook.android.core.api.Smartlook

class OnboardingExposureGraphBuilder(
    private val billingListDispatcher: BillingListDispatcher,
    private val purchaseDataBase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val stableNavController: GridNavigation,
    private val smartlook: Smartlook,
    private val screenArg: String,
    private val setIsSubscribed: (Boolean) -> Unit
): (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("onboarding_exposure_correction_screen") {
            // The Unit key never changes, so this coroutine runs once each time the destination
            // enters composition.
            LaunchedEffect(Unit) {
                OnboardingExposureCoroutine(theme, purchaseDataBase, settingsDataModel).invoke()
            }
            // ColorCorrectionOnboardingContent is constructed and immediately invoked as the
            // content given to EnterAnimation.
            EnterAnimation {
                ColorCorrectionOnboardingContent(theme, stableNavController)()
            }
        }
        // Inside the navigation block, this is the nested graph's builder, so
        // OnboardingGraphBuilder(...)(this) adds its destinations under "color_correction_graph"
        // rather than at the top level.
        builder.navigation(startDestination = "onboarding_color_correction_screen", route = "color_correction_graph") {
            OnboardingGraphBuilder(
                billingListDispatcher,
                purchaseDataBase,
                settingsDataModel,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook,
                screenArg,
                setIsSubscribed
            )(this)
        }
    }
}
