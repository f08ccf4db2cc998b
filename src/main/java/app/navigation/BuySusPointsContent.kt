/*
 * Wraps one screen's dependencies so a navigation destination can render it by calling the object.
 * Invoking it shows susScreen with the reward ad enabled, uses entryId as the title, and dismisses
 * by moving to the images route.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.neural.NeuralProcessManager
import app.screens.susScreen
import com.smartlook.android.core.api.Smartlook

data class BuySusPointsContent(
    private val theme: ThemesFactory,
    private val billingListDispatcher: BillingListDispatcher,
    private val purchaseDataBase: PurchaseDatabase,
    private val setIsSubscribed: (Boolean) -> Unit,
    private val entryId: String,
    private val navController: GridNavigation,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val smartlook: Smartlook
) {
    @Composable
    operator fun invoke() {
        susScreen(
            theme = theme,
            billingListDispatcher = billingListDispatcher,
            purchaseDataBase = purchaseDataBase,
            setIsSubscribed = setIsSubscribed,
            title = entryId,
            stableNavController = navController,
            gridsManager = gridsManager,
            neuralManager = neuralManager,
            showRewardAd = true,
            onDismiss = remember(navController) { NavigateToImagesAction(navController) },
            smartlook = smartlook

        )
    }
}
