/*
 * Renders a navigation destination's content in three steps. It refreshes the theme from the
 * purchase database and settings, draws susScreen with the held dependencies, and starts
 * SusScreenEffect once.
 */
package app.navigation

import app.gallery.grids.GridsManager
import billing.BillingListDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.screens.susScreen
import com.smartlook.android.core.api.Smartlook

class SusScreenGraphContent(
    private val billingListDispatcher: BillingListDispatcher,
    private val purchaseDataBase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val theme: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val stableNavController: GridNavigation,
    private val smartlook: Smartlook,
    private val screenArg: String,
    private val setIsSubscribed: (Boolean) -> Unit,
){
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        // renewTheme runs on every recomposition, before susScreen is drawn, unlike the effect
        // below, which runs once.
        theme.renewTheme(purchaseDataBase, settingsDataModel)
        susScreen(
            theme, billingListDispatcher, purchaseDataBase, setIsSubscribed, screenArg, stableNavController, 0, gridsManager = gridsManager,
            neuralManager = neuralManager, smartlook=smartlook
        )
        // The effect is keyed on Unit, so it starts once when this content enters composition and
        // is not relaunched on recomposition.
        LaunchedEffect(Unit) {
            SusScreenEffect(theme, purchaseDataBase, settingsDataModel)()
        }
    }
}
