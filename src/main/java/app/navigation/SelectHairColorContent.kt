/*
 * Renders SelectCustomHairColorScreen for a navigation back-stack entry. It passes the image id
 * from the entry's arguments along with the theme, neural manager, navigation controller, billing
 * dispatcher, purchase database and Smartlook instance it holds.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.haircolor.SelectCustomHairColorScreen
import app.neural.NeuralProcessManager
import com.smartlook.android.core.api.Smartlook

data class SelectHairColorContent(
    private val theme: ThemesFactory,
    private val neuralManager: NeuralProcessManager,
    private val navController: GridNavigation,
    private val billingListDispatcher: BillingListDispatcher,
    private val purchaseDataBase: PurchaseDatabase,
    private val smartlook: Smartlook
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        // The imageId argument must be present, since the !! at the call throws
        // NullPointerException when it is null.
        val imageId = backStackEntry.arguments?.getString("imageId")

        SelectCustomHairColorScreen(
            imageId = imageId!!,
            theme = theme,
            neuralManager = neuralManager,
            stableNavController = navController,
            billingListDispatcher = billingListDispatcher,
            purchasesDataBaseHelper = purchaseDataBase,
            smartlook = smartlook
        )
    }
}
