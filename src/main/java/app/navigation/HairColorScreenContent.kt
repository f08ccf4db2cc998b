/*
 * Draws the hair-colour screen for one navigation back-stack entry. Called as a composable, it
 * takes the "imageId" string argument from the entry. It hands that id, together with the theme,
 * navigation, image, billing, purchase-database and Smartlook objects from the constructor, to
 * HairColorScreen, so the route must declare an "imageId" argument.
 */
package app.navigation

import billing.BillingListDispatcher
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.haircolor.HairColorScreen
import app.neural.NeuralProcessManager
import com.smartlook.android.core.api.Smartlook

class HairColorScreenContent(private val purchasesHandler: BillingListDispatcher,
                             private val purchasesDataBaseHelper: PurchaseDatabase,
                             private val themesFactory: ThemesFactory,
                             private val routeHelper: GridsManager,
                             private val imageLoader: NeuralProcessManager,
                             private val navigator: GridNavigation,
                             private val smartlook: Smartlook) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The !! throws a NullPointerException when the entry has no arguments bundle or no
        // "imageId" string, for example when the route was reached without the id.
        var str = navBackStackEntry.arguments?.getString("imageId")!!
        HairColorScreen(
            str,
            themesFactory,
            navigator,
            imageLoader,
            routeHelper,
            purchasesDataBaseHelper,
            purchasesHandler,
            smartlook
        )
    }

}
