/*
 * Registers the "enhancement_main_screen" destination on a navigation graph. Invoking the builder
 * with a NavGraphBuilder adds one composable route, whose content starts a one-shot effect and
 * shows the enhancement main screen with the injected dependencies.
 */
package app.navigation

import app.gallery.grids.GridsManager
import billing.BillingListDispatcher
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.screens.EnhancementMainScreen
import com.smartlook.android.core.api.Smartlook

class EnhancementMainGraphBuilder (
    private val theme: ThemesFactory,
    private val purchaseDataBase: PurchaseDatabase,
    private val billingListDispatcher: BillingListDispatcher,
    private val stableNavController: GridNavigation,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val isSubscribed: MutableState<Boolean>,
    private val smartlook: Smartlook,
    private val settingsDataModel: SettingsDataModel,
): (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("enhancement_main_screen") {
            // The effect is keyed on Unit, so it runs once when the destination enters composition
            // and is not restarted on recomposition. It is cancelled when the destination leaves
            // composition.
            LaunchedEffect(Unit) {
                EnhancementMainGraphEffect(theme, purchaseDataBase, settingsDataModel)
            }
            EnhancementMainScreen(theme, purchaseDataBase, billingListDispatcher, stableNavController, gridsManager, neuralManager, isSubscribed, smartlook) }
    }
}
