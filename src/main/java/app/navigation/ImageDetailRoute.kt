/*
 * Draws the full-screen image view for one navigation back-stack entry. It reads the imageId,
 * gridId and cameraView arguments and passes them to FullScreen, together with the managers, state
 * holders, Smartlook and preferences the class holds. The route is built once with those
 * dependencies and then invoked for each entry. If imageId or gridId is missing, nothing is drawn
 * for that entry.
 */
package app.navigation

import billing.BillingListDispatcher
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import app.screens.FullScreen
import com.smartlook.android.core.api.Smartlook

internal class ImageDetailRoute(
    val viewModel: ThemesFactory,
    val actions: SettingsDataModel, val repository: GridsManager,
    val billing: NeuralProcessManager,val analytics: GridNavigation,
    val auth: BillingListDispatcher, val purchasesDatabase: PurchaseDatabase,
    val loadingState: MutableState<Boolean>,
    val textState: MutableState<String>,
    val smartlook: Smartlook,
    val preferences: SharedPreferences,val onDismissState: MutableState<(() -> Unit)?>
) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        val imageId = it.arguments?.getString("imageId")
        if (imageId != null) {
            val gridId = it.arguments?.getString("gridId")
            if (gridId != null) {
                // Bundle.getBoolean returns a primitive that defaults to false for a missing key.
                // This value is null only when the entry has no arguments bundle at all.
                val cameraView =
                    it.arguments?.getBoolean("cameraView")
                if (cameraView != null) {
                    FullScreen(viewModel , actions , repository,
                        billing,gridId, imageId, analytics, auth, purchasesDatabase, loadingState, textState, smartlook,
                        isShowing = cameraView, sharedPref = preferences,
                        globalSuperBlockedLambda = onDismissState)
                }
            }
        }
    }
}
