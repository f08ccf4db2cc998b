package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.neural.NeuralProcessManager
import app.ui.EnterAnimation
import com.smartlook.android.core.api.Smartlook

// Buy SusPoints Graph
class BuySusPointsGraphEntry(val navController: BillingListDispatcher, val settingsStore: PurchaseDatabase, val settingsModel: SettingsDataModel, val viewModel: AppTheme, val styleRepository: GridsManager, val userSession: NeuralProcessManager, val purchaseManager: GridNavigation, val smartlook: Smartlook, val graphRoute: String, val onResult: (Boolean) -> Unit) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Renders the buy screen for this back stack entry. The Int is passed straight through to the
     * trace and is not otherwise read.
     */
    override fun invoke(backStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        // Trace markers are emitted only while tracing is active. The start here must pair with
        // the end below.
        if (isTraceInProgress()) {
            traceEventStart(1474811846, index, -1, "com.example.susgallery.buySusPointsGraph.<anonymous>.<anonymous> (NavigationActivity.kt:1274)")
        }
        // Keyed on Unit, so the effect starts once when the entry enters composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit, BuySusPointsEffect(viewModel, settingsStore, settingsModel, null), composer, 70)
        // All screen content runs inside EnterAnimation.
        EnterAnimation(composableLambda(composer, 1842255263, true, BuySusPointsContent(viewModel, navController, settingsStore, onResult, graphRoute, purchaseManager, styleRepository, userSession, smartlook)), composer, 6)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
