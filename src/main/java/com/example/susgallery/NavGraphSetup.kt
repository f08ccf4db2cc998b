/*
 * Builds the app's whole navigation graph on a given NavGraphBuilder. It adds the onboarding graph
 * first, then the images destination, then nested graphs for style transfer, fullscreen viewing,
 * search, bottom navigation, grids, album and photo selection, and the camera. This code fixes
 * each nested graph's route name and start destination, while the builder objects it constructs
 * supply the destinations inside them. The state holders arrive once through the constructor.
 * Invoke reads some of them into plain values and passes others on as MutableState, so
 * destinations built from a plain value keep what it held at invoke time, while those given the
 * holder can read its current value.
 */
package com.example.susgallery

import app.navigation.SettingsDataModel
import billing.BillingListDispatcher
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.navigation.AllImagesGraphContent
import app.navigation.AppNavGraphBuilder
import app.navigation.CameraRouteBuilder
import app.navigation.InvitationDeepLink
import app.navigation.LoadingScreenContent
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.SecondaryNavGraphBuilder
import app.navigation.StringNavArgConfig
import app.navigation.StyleTransferGraph
import app.navigation.StyleTransferNavGraphBuilder
import app.navigation.ThemesFactory
import app.navigation.EnhancementNavGraph.registerOnboardingGraph
import com.smartlook.android.core.api.Smartlook
import app.gallery.grids.GridsManager
import app.navigation2.AlbumSelectNavGraph
import app.navigation2.PhotoSelectGraph
import app.navigation2.SearchGridNavGraph
import app.navigation2.registerGridsGraph
import app.grid.GridNavigation
import kotlin.jvm.internal.Ref
import app.neural.NeuralProcessManager

/**
 * Implements (NavGraphBuilder) -> Unit so an instance can be passed where NavHost expects its
 * builder lambda. Each constructor parameter is only stored here and read in invoke.
 */
class NavGraphSetup(
    private val purchaseDataBase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val stableNavController: GridNavigation,
    private val billingListDispatcher: BillingListDispatcher,
    private val setIsSubscribed: (Boolean) -> Unit,
    private val invitedBy: Ref.ObjectRef<String>,
    private val smartlook: Smartlook,
    private val activity: NavigationActivity,
    private val sharedPref: SharedPreferences,
    private val rowsAmount: MutableState<Int>,
    private val selectedAlbum: MutableState<String>,
    private val changeIsOnboarding: (Boolean) -> Unit,
    private val setInvitedBy: (String) -> Unit,
    private val globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    private val context: Context,
    private val isBottomBarVisible: MutableState<Boolean>,
    private val theme: MutableState<ThemesFactory>,
    private val gridsManager: MutableState<GridsManager>,
    private val neuralManager: MutableState<NeuralProcessManager>,
    private val themesNotification: MutableState<NotificationPrefs>,
) : (NavGraphBuilder) -> Unit {
    /**
     * Each call below adds either a destination or a nested graph to the builder, in the order
     * written.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The onboarding graph gets invitedBy.element and the current values of theme,
        // gridsManager and neuralManager, not the holders themselves.
        registerOnboardingGraph(
            builder,
            theme.value,
            purchaseDataBase,
            settingsDataModel,
            stableNavController,
            billingListDispatcher,
            setIsSubscribed,
            invitedBy.element,
            gridsManager.value,
            neuralManager.value,
            smartlook
        )
        // These snapshots are read once, so every builder below receives the same theme, grids
        // manager, neural manager, referral id and notification prefs for this build.
        val invitedByValue = invitedBy.element
        val themeValue = theme.value
        val gridsManagerValue = gridsManager.value
        val neuralManagerValue = neuralManager.value
        val themesNotificationValue = themesNotification.value
        // The images destination can also be reached through the deep link that InvitationDeepLink
        // builds from the activity.
        val deepLinks = listOf(navDeepLink(InvitationDeepLink(activity)))
        // This content object is built once, outside the composable lambda, so every visit to
        // images reuses it. rowsAmount, selectedAlbum and globalSuperBlockedLambda go in as
        // holders, while theme, grids manager and neural manager go in as snapshots.
        val imagesContent = AllImagesGraphContent(
            setInvitedBy,
            sharedPref,
            stableNavController,
            rowsAmount,
            themeValue,
            purchaseDataBase,
            settingsDataModel,
            gridsManagerValue,
            neuralManagerValue,
            selectedAlbum,
            globalSuperBlockedLambda,
            context,
            changeIsOnboarding,
            activity
        )
        // Declares invitedBy as a string argument configured by StringNavArgConfig. The route
        // string has no placeholder for it, so its value has to come from the matching deep link
        // or from the navigation call.
        builder.composable(
            "images",
            arguments = listOf(navArgument("invitedBy", StringNavArgConfig)),
            deepLinks = deepLinks
        ) { entry -> imagesContent(entry) }
        // Both style transfer builders add their routes to the one style_transfer_graph.
        builder.navigation(
            startDestination = "style_transfer/{contentImageId}/{styleImageId}",
            route = "style_transfer_graph"
        ) {
            // The nested start destination style_transfer/{contentImageId}/{styleImageId} has to
            // be one of the routes these two builders add. Both receive the same controller, theme
            // and grids manager snapshot.
            StyleTransferGraph(stableNavController, themeValue, gridsManagerValue)(this)
            StyleTransferNavGraphBuilder(stableNavController, themeValue, gridsManagerValue)(this)
        }
        // Like imagesContent, this is built once and reused by the loading_screen destination. It
        // gets isBottomBarVisible as a holder, so it can read the current flag.
        val loadingScreenContent = LoadingScreenContent(
            themeValue,
            neuralManagerValue,
            purchaseDataBase,
            isBottomBarVisible,
            stableNavController,
            billingListDispatcher
        )
        // A plain route with no arguments, rendered by the shared loadingScreenContent.
        builder.composable("loading_screen") { entry -> loadingScreenContent(entry) }
        // purchaseDataBase is passed twice here, as purchasesDataBaseHelper and as viewModel, and
        // selectedAlbum is passed as searchQuery. The start route carries three path arguments.
        builder.navigation(
            startDestination = "fullscreen/{gridId}/{imageId}/{cameraView}",
            route = "fullscreen_graph",
            builder = SecondaryNavGraphBuilder(
                theme = themeValue,
                stableNavController = stableNavController,
                gridsManager = gridsManagerValue,
                neuralManager = neuralManagerValue,
                isBottomBarVisible = isBottomBarVisible,
                billingListDispatcher = billingListDispatcher,
                purchasesDataBaseHelper = purchaseDataBase,
                smartlook = smartlook,
                settingsDataModel = settingsDataModel,
                viewModel = purchaseDataBase,
                searchQuery = selectedAlbum,
                sharedPref = sharedPref,
                globalSuperBlockedLambda = globalSuperBlockedLambda
            )
        )
        // search_graph starts at search/{gridId}. SearchGridNavGraph gets rowsAmount as a holder
        // and the rest as snapshots or shared objects.
        builder.navigation(
            startDestination = "search/{gridId}",
            route = "search_graph",
            builder = SearchGridNavGraph(
                gridsManagerValue,
                stableNavController,
                isBottomBarVisible,
                themeValue,
                purchaseDataBase,
                settingsDataModel,
                sharedPref,
                rowsAmount,
            )
        )
        // bottom_navigation_graph starts at sus_graph, so AppNavGraphBuilder has to register that
        // route, because Navigation requires a graph's start destination to be one of its own
        // destinations. It receives the referral id and notification prefs as snapshots.
        builder.navigation(
            startDestination = "sus_graph",
            route = "bottom_navigation_graph",
            builder = AppNavGraphBuilder(
                purchaseDataBase,
                activity,
                themeValue,
                billingListDispatcher,
                settingsDataModel,
                setIsSubscribed,
                invitedByValue,
                stableNavController,
                gridsManagerValue,
                neuralManagerValue,
                smartlook,
                rowsAmount,
                globalSuperBlockedLambda,
                sharedPref,
                changeIsOnboarding,
                isBottomBarVisible,
                themesNotificationValue,
            )
        )
        // Registers the albums and trash graphs directly on builder; it takes builder fifth.
        registerGridsGraph(
            sharedPref,
            rowsAmount,
            selectedAlbum,
            globalSuperBlockedLambda,
            builder,
            purchaseDataBase,
            settingsDataModel,
            themeValue,
            gridsManagerValue,
            neuralManagerValue,
            stableNavController
        )
        // album_select_graph starts at albumSelect/{albumName}/{text}. Here too selectedAlbum goes
        // in as the holder rather than its value.
        builder.navigation(
            startDestination = "albumSelect/{albumName}/{text}",
            route = "album_select_graph",
            builder = AlbumSelectNavGraph(
                stableNavController,
                rowsAmount,
                gridsManagerValue,
                neuralManagerValue,
                themeValue,
                purchaseDataBase,
                settingsDataModel,
                selectedAlbum,
                globalSuperBlockedLambda,
                sharedPref,
            )
        )
        // Unlike the other grid graphs, photo_select_graph gets no purchaseDataBase.
        builder.navigation(
            startDestination = "photoSelect/{gridId}",
            route = "photo_select_graph",
            builder = PhotoSelectGraph(stableNavController, rowsAmount, gridsManagerValue, neuralManagerValue, themeValue, settingsDataModel, globalSuperBlockedLambda, sharedPref)
        )
        // camera_graph starts at the plain camera route and needs only the theme, controller,
        // grids manager and settings.
        builder.navigation(
            startDestination = "camera",
            route = "camera_graph",
            builder = CameraRouteBuilder(themeValue, stableNavController, gridsManagerValue, settingsDataModel)
        )
    }
}
