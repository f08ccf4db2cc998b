/*
 * Renders the full-screen image destination from the arguments of a navigation back stack entry.
 * The invoke operator pulls the image id, grid id, camera-view flag and header shift out of the
 * entry. When the needed values are present, it hands them to FullScreen together with the
 * constructor's managers, billing objects and shared mutable states. Nothing is drawn when those
 * arguments are missing.
 */
package app.navigation

import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.screens.FullScreen
import com.smartlook.android.core.api.Smartlook

class FullScreenImageGraph(
    private val theme: ThemesFactory,
    private val settingsDataModel: SettingsDataModel,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val navController: GridNavigation,
    private val billingListDispatcher: BillingListDispatcher,
    private val purchaseDataBase: PurchaseDatabase,
    private val cameraViewState: MutableState<Boolean>,
    private val searchState: MutableState<String>,
    private val smartlook: Smartlook,
    private val preferences: SharedPreferences,
    private val onBackState : MutableState<(() -> Unit)?>
) {
    @Composable
    operator fun invoke(backStackEntry : NavBackStackEntry) {
        val string = backStackEntry.arguments?.getString("imageId")
        // Bundle.getBoolean and getInt return false and 0 for absent keys, so only a null
        // arguments bundle, a missing imageId or a missing gridId skips rendering.
        string?.let { imageId ->
            backStackEntry.arguments?.getString("gridId")?.let { gridId ->
                backStackEntry.arguments?.getBoolean("cameraView")?.let { cameraView ->
                    backStackEntry.arguments?.getInt("headerShift")?.let {
                        // The header shift arrives as an Int and is turned into a Dp and passed as
                        // distY, for example 56 becomes 56.dp. The camera-view flag becomes
                        // isShowing, while cameraViewState drives isBottomBarVisible.
                        FullScreen(
                            theme = theme,
                            settingsDataModel = settingsDataModel,
                            gridsManager = gridsManager,
                            neuralManager = neuralManager,
                            gridId = gridId,
                            initialImageId = imageId,
                            stableNavController = navController,
                            billingListDispatcher = billingListDispatcher,
                            purchaseDataBase = purchaseDataBase,
                            isBottomBarVisible = cameraViewState,
                            selectedAlbum = searchState,
                            smartlook = smartlook,
                            distY = it.toFloat().dp,
                            isShowing = cameraView,
                            sharedPref = preferences,
                            globalSuperBlockedLambda = onBackState
                        )
                    }
                }
            }
        }
    }
}
