/*
 * Composable entry for one navigation destination: each time it is invoked with a back stack
 * entry, it starts buySusPointsEffect once and draws BuySusPointsContent inside EnterAnimation,
 * passing along the dependencies held by its constructor.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.neural.NeuralProcessManager
import app.ui.EnterAnimation
import com.smartlook.android.core.api.Smartlook

// Buy SusPoints Graph
class BuySusPointsGraphEntry(val navController: BillingListDispatcher, val settingsStore: PurchaseDatabase, val settingsModel: SettingsDataModel, val viewModel: ThemesFactory, val styleRepository: GridsManager, val userSession: NeuralProcessManager, val purchaseManager: GridNavigation, val smartlook: Smartlook, val graphRoute: String, val onResult: (Boolean) -> Unit) {
    /**
     * Renders the buy screen for this back stack entry.
     */
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // LaunchedEffect is keyed on Unit, so the effect runs only on this entry's first
        // composition, not on recomposition, and is cancelled when the entry leaves composition.
        LaunchedEffect(Unit) { buySusPointsEffect(viewModel, settingsStore, settingsModel) }
        // BuySusPointsContent is built from the held dependencies and invoked at once inside
        // EnterAnimation's content lambda.
        EnterAnimation { BuySusPointsContent(viewModel, navController, settingsStore, onResult, graphRoute, purchaseManager, styleRepository, userSession, smartlook)() }
    }
}
