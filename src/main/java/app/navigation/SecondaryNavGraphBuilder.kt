package app.navigation

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.neural.NeuralManager
import com.smartlook.android.core.api.Smartlook

/**
 * Both purchasesDataBaseHelper and viewModel are PurchaseDatabase values. The crop graph gets
 * purchasesDataBaseHelper, while both fullscreen screens get viewModel.
 */
class SecondaryNavGraphBuilder(
    private val theme: ThemesFactory,
    private val stableNavController: GridNavigation,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralManager,
    private val isBottomBarVisible: MutableState<Boolean>,
    private val billingListDispatcher: BillingListDispatcher,
    private val purchasesDataBaseHelper: PurchaseDatabase,
    private val smartlook: Smartlook,
    private val settingsDataModel: SettingsDataModel,
    private val viewModel: PurchaseDatabase,
    private val searchQuery: MutableState<String>,
    private val sharedPref: SharedPreferences,
    private val globalSuperBlockedLambda: MutableState<() -> Unit>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The two fullscreen routes differ only in the trailing {headerShift} segment. A
        // three-segment path after "fullscreen" matches this route, and a four-segment path
        // matches the next one.
        builder.composable(
            route = "fullscreen/{gridId}/{imageId}/{cameraView}",
            arguments = listOf(
                navArgument("gridId", builder = GridIdArg),
                navArgument("imageId", builder = ImageIdArg),
                navArgument("cameraView", builder = CameraViewArg)
            )
        ) {
            FullscreenScreen(
                theme,
                settingsDataModel,
                gridsManager,
                neuralManager,
                stableNavController,
                billingListDispatcher,
                viewModel,
                isBottomBarVisible,
                searchQuery,
                smartlook,
                sharedPref,
                globalSuperBlockedLambda
            )
        }
        // This route declares its arguments with its own WithShift builder objects. Changing
        // GridIdArg and the others does not affect it.
        builder.composable(
            route = "fullscreen/{gridId}/{imageId}/{cameraView}/{headerShift}",
            arguments = listOf(
                navArgument("gridId", builder = GridIdArgWithShift),
                navArgument("imageId", builder = ImageIdArgWithShift),
                navArgument("cameraView", builder = CameraViewArgWithShift),
                navArgument("headerShift", builder = HeaderShiftArg)
            )
        ) {
            FullscreenScreenWithShift(
                theme,
                settingsDataModel,
                gridsManager,
                neuralManager,
                stableNavController,
                billingListDispatcher,
                viewModel,
                isBottomBarVisible,
                searchQuery,
                smartlook,
                sharedPref,
                globalSuperBlockedLambda
            )
        }
        // CompareGraph and CropGraph must each declare their startDestination, "compare" and
        // "crop", inside their graph.
        builder.navigation(
            startDestination = "compare",
            route = "compare_graph",
            builder = CompareGraph(
                isBottomBarVisible,
                theme,
                gridsManager,
                neuralManager,
                stableNavController
            )
        )
        builder.navigation(
            startDestination = "crop",
            route = "crop_graph",
            builder = CropGraph(
                billingListDispatcher,
                purchasesDataBaseHelper,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook
            )
        )
    }
}
