/*
 * Registers onboarding destinations on a navigation graph builder: a standalone redraw-hair
 * screen, and a nested graph that starts at the security-ensured screen. The constructor's
 * dependencies are used only as arguments, passed either to the redraw-hair effect and content
 * helpers or to OnboardingNavGraphBuilder. As a result, both destinations share the same
 * instances.
 */
package app.navigation

import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.gallery.grids.GridsManager
import app.ui.EnterAnimation
import com.smartlook.android.core.api.Smartlook

class OnboardingNavigationGraph(
    private val billingListDispatcher: BillingListDispatcher,
    private val purchaseDataBase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val stableNavController: GridNavigation,
    private val smartlook: Smartlook,
    private val pageRoute: String,
    private val setIsSubscribed: (Boolean) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(it: NavGraphBuilder) {
        it.composable("onboarding_redraw_hair_screen") {
            // LaunchedEffect keyed on Unit runs the redraw-hair effect once, when the screen
            // enters composition, rather than on each recomposition.
            LaunchedEffect(Unit) {
                OnboardingRedrawHairEffect(theme, purchaseDataBase, settingsDataModel)()
            }
            EnterAnimation { OnboardingRedrawHairContent(theme, stableNavController)() }
        }

        // Navigating to security_ensured_graph opens its start destination. The graph's screens
        // are defined by OnboardingNavGraphBuilder.
        it.navigation(
            startDestination = "onboarding_security_ensured_screen",
            route = "security_ensured_graph",
            builder = OnboardingNavGraphBuilder(
                billingListDispatcher,
                purchaseDataBase,
                settingsDataModel,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook,
                pageRoute,
                setIsSubscribed
            )
        )
    }
}
