package app.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.haircolor.HairColorScreen
import app.neural.NeuralProcessManager
import com.smartlook.android.core.api.Smartlook
import kotlin.jvm.internal.Lambda

class HairColorScreenContent(private val purchasesHandler: BillingListDispatcher,
                             private val purchasesDataBaseHelper: PurchaseDatabase,
                             private val themesFactory: ThemesFactory,
                             private val routeHelper: GridsManager,
                             private val imageLoader: NeuralProcessManager,
                             private val navigator: GridNavigation,
                             private val smartlook: Smartlook)
    : Lambda<Unit>(3), (NavBackStackEntry, Composer, Int) -> Unit {
    /**
     * The incoming Int is ignored, and the fixed value below is passed to HairColorScreen instead.
     */
    override fun invoke(navBackStackEntry: NavBackStackEntry, composer: Composer, int: Int) {
        // The route must supply an "imageId" string argument. If arguments or the key are missing,
        // the !! throws when this composes.
        var str = navBackStackEntry.arguments?.getString("imageId")!!
        HairColorScreen(
            str,
            themesFactory,
            navigator,
            imageLoader,
            routeHelper,
            purchasesDataBaseHelper,
            purchasesHandler,
            smartlook,
            composer,
            // Compose change flags for the call
            19140672
        )
    }

}
