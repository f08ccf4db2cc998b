/*
 * Holds the loading destination's dependencies and, when invoked with a back-stack entry, renders
 * app.haircolor.LoadingScreen with them; the entry itself is not read.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.neural.NeuralProcessManager

data class LoadingScreenContent(
    private val theme: ThemesFactory,
    private val gridsManager: NeuralProcessManager,
    private val purchaseDataBase: PurchaseDatabase,
    private val isSubscribed: MutableState<Boolean>,
    private val navController: GridNavigation,
    private val billingListDispatcher: BillingListDispatcher
) {
    @Composable
    operator fun invoke(
        entry: NavBackStackEntry
    ) {
        app.haircolor.LoadingScreen(
            theme = theme,
            neuralManager = gridsManager,
            purchasesDataBaseHelper = purchaseDataBase,
            isBottomBarVisible = isSubscribed,
            stableNavController = navController,
            billingListDispatcher = billingListDispatcher
        )
    }
}
