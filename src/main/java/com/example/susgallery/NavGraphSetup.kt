package com.example.susgallery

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
import app.BillingListDispatcher
import app.navigation.CameraRouteBuilder
import app.navigation.InvitationDeepLink
import app.navigation.LoadingScreenContent
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.SecondaryNavGraphBuilder
import app.SettingsDataModel
import app.navigation.StringNavArgConfig
import app.navigation.StyleTransferGraph
import app.navigation.StyleTransferNavGraphBuilder
import app.navigation.ThemesFactory
import app.registerOnboardingGraph
import com.smartlook.android.core.api.Smartlook
import app.gallery.grids.GridsManager
import app.navigation2.AlbumSelectNavGraph
import app.navigation2.PhotoSelectGraph
import app.navigation2.SearchGridNavGraph
import graphs.registerGridsGraph
import graphs.registerTrashGraph
import app.grid.GridNavigation
import kotlin.jvm.internal.Ref
import app.neural.NeuralProcessManager

/**
 * Builds the whole navigation graph in a single call, because it is handed to NavHost as its
 * builder lambda.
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
    private val globalSuperBlockedLambda: MutableState<() -> Unit>,
    private val context: Context,
    private val isBottomBarVisible: MutableState<Boolean>,
    private val theme: MutableState<ThemesFactory>,
    private val gridsManager: MutableState<GridsManager>,
    private val neuralManager: MutableState<NeuralProcessManager>,
    private val themesNotification: MutableState<NotificationPrefs>,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // Onboarding is registered first and receives invitedBy.element as it is at this moment,
        // so a later write to the Ref does not reach it.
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
        // Each state is read once here and only the plain values go to the subgraphs, so later
        // changes to theme, grids, neural or notification state do not reach them until the graph
        // is built again. rowsAmount, selectedAlbum, isBottomBarVisible and
        // globalSuperBlockedLambda are passed as MutableState and stay live.
        val invitedByValue = invitedBy.element
        val themeValue = theme.value
        val gridsManagerValue = gridsManager.value
        val neuralManagerValue = neuralManager.value
        val themesNotificationValue = themesNotification.value
        // This invitation deep link is attached only to the "images" route below.
        val deepLinks = listOf(navDeepLink(InvitationDeepLink(activity)))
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
        // "images" takes an "invitedBy" string argument, which the deep link can fill.
        // NavHostContent also uses it as the start destination outside onboarding, so a rename
        // must be made in both places.
        builder.composable(
            "images",
            arguments = listOf(navArgument("invitedBy", StringNavArgConfig)),
            deepLinks = deepLinks
        ) { entry -> imagesContent(entry) }
        builder.navigation(
            startDestination = "style_transfer",
            route = "style_transfer_graph",
            builder = StyleTransferGraph(stableNavController, themeValue, gridsManagerValue)
        )
        // Built once per graph build, and the same instance serves every loading_screen entry.
        val loadingScreenContent = LoadingScreenContent(
            themeValue,
            neuralManagerValue,
            purchaseDataBase,
            isBottomBarVisible,
            stableNavController,
            billingListDispatcher
        )
        builder.composable("loading_screen") { entry -> loadingScreenContent(entry) }
        builder.navigation(
            startDestination = "style_transfer",
            route = "style_transfer_graph",
            builder = StyleTransferNavGraphBuilder(stableNavController, themeValue, gridsManagerValue)
        )
        // Each nested graph is entered by its route. Its startDestination must name a destination
        // that its builder registers.
        builder.navigation(
            startDestination = "fullscreen",
            route = "fullscreen_graph",
            builder = SecondaryNavGraphBuilder(
                theme = themeValue,
                stableNavController = stableNavController,
                gridsManager = gridsManagerValue,
                neuralManager = neuralManagerValue,
                isBottomBarVisible = isBottomBarVisible,
                billingListDispatcher = billingListDispatcher,
                purchaseDataBase = purchaseDataBase,
                smartlook = smartlook,
                settingsDataModel = settingsDataModel,
                subscribed = purchaseDataBase,
                selectedAlbum = selectedAlbum,
                sharedPref = sharedPref,
                globalSuperBlockedLambda = globalSuperBlockedLambda
            )
        )
        builder.navigation(
            startDestination = "search",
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
        // Only this graph receives the notification prefs, and it gets the invitedBy value read
        // above.
        builder.navigation(
            startDestination = "images",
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
        // These two register themselves directly on builder. Argument order differs between them:
        // registerGridsGraph takes builder fifth, not first.
        registerTrashGraph(
            builder,
            gridsManagerValue,
            neuralManagerValue,
            stableNavController,
            rowsAmount,
            settingsDataModel,
            themeValue,
            globalSuperBlockedLambda,
            sharedPref
        )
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
        builder.navigation(
            startDestination = "albumSelect",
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
        builder.navigation(
            startDestination = "photoSelect",
            route = "photo_select_graph",
            builder = PhotoSelectGraph(sharedPref, rowsAmount, globalSuperBlockedLambda, settingsDataModel, themeValue, gridsManagerValue, neuralManagerValue, stableNavController)
        )
        builder.navigation(
            startDestination = "camera",
            route = "camera_graph",
            builder = CameraRouteBuilder(themeValue, stableNavController, gridsManagerValue, settingsDataModel)
        )
    }
}
