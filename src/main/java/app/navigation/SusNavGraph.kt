/*
 * Navigation-graph builder that registers two routes to the sus screen: a plain "sus_screen", and
 * "sus_screen/{initialPage}", which takes an integer start page. The plain route delegates to
 * SusScreenGraphContent. The parameterised route calls susScreen directly with the parsed page, so
 * both routes share the same captured dependencies.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.screens.susScreen
import com.smartlook.android.core.api.Smartlook

internal class SusNavGraph(private val dispatcher: BillingListDispatcher,
                           private val state: PurchaseDatabase,
                           private val callbacks: SettingsDataModel,
                           private val viewModel: ThemesFactory,
                           private val options: GridsManager,
                           private val themeConfig: NeuralProcessManager,
                           private val tracker: GridNavigation,
                           private val analytics: Smartlook,
                           private val route: String,
                           private val onSelected: (Boolean) -> Unit) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // A new content object is built and applied to the back stack entry on every composition
        // of this destination.
        builder.composable("sus_screen") {
            SusScreenGraphContent(dispatcher, state, callbacks, viewModel, options,
                themeConfig, tracker, analytics, route, onSelected
            )(it)
        }
        val args = listOf(
            navArgument("initialPage", IntArgumentSetup)
        )
        builder.composable("sus_screen/{initialPage}", args) {
            // This call runs on every composition and recomposition of the destination, separately
            // from the LaunchedEffect below.
            viewModel.renewTheme(state, callbacks)
            // A missing arguments bundle falls back to page 0; for example, "sus_screen/2" yields
            // index 2.
            val index = it.arguments?.getInt("initialPage") ?: 0
            susScreen(viewModel, dispatcher, state, onSelected, route,
                tracker, index, options, themeConfig, smartlook = analytics)
            // Because the key is Unit, this second renewal runs once after the destination enters
            // composition, not on each recomposition.
            LaunchedEffect(Unit) {
                viewModel.renewTheme(state, callbacks)
            }
        }
    }
}
