/*
 * Assembles the app's top-level navigation: each invoke adds a sus graph, a grids graph, an
 * onboarding graph, an enhancement main graph and a settings graph to the NavGraphBuilder it
 * receives. The class is itself a (NavGraphBuilder) -> Unit, so it can be passed wherever a
 * graph-building lambda is expected. The constructor holds the shared dependencies, and invoke
 * hands subsets of them to per-graph builders, so every nested graph sees the same instances.
 */
package app.navigation

import app.neural.NeuralProcessManager
import billing.BillingListDispatcher
import android.util.Log
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.navigation2.registerGridsGraph
import app.navigation2.SettingsNavGraph
import com.example.susgallery.NavigationActivity
import com.smartlook.android.core.api.Smartlook

class AppNavGraphBuilder(
    private val viewModel: PurchaseDatabase,
    private val activity: NavigationActivity,
    private val theme: ThemesFactory,
    private val billingListDispatcher: BillingListDispatcher,
    private val settingsDataModel: SettingsDataModel,
    private val setIsSubscribed: (Boolean) -> Unit,
    private val defaultScreen: String,
    private val stableNavController: GridNavigation,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val smartlook: Smartlook,
    private val selectedTab: androidx.compose.runtime.MutableState<Int>,
    private val globalSuperBlockedLambda: androidx.compose.runtime.MutableState<(() -> Unit)?>,
    private val sharedPref: android.content.SharedPreferences,
    private val changeIsOnboarding: (Boolean) -> Unit,
    private val isBottomBarVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val themesNotification: NotificationPrefs
) : (NavGraphBuilder) -> Unit {

    /**
     * Each call builds fresh sub-builder objects, but the MutableState values it passes on are the
     * same instances every time, so tab, bottom-bar and blocked-lambda state survive a rebuild.
     */
    override fun invoke(builder: NavGraphBuilder) {
        // The user data is read here only for the log line; the graphs below receive viewModel
        // itself.
        val authData = viewModel.getUserData()
        Log.d("App Logic", "authData susScreenGraph:$authData")

        builder.navigation(
            startDestination = "sus_screen",
            route = "sus_graph"
        ) {
            // The SusNavGraph object is built and then called with this, the nested graph's
            // builder, so its destinations land inside sus_graph; one of them must have route
            // sus_screen for the start destination to resolve.
            SusNavGraph(
                billingListDispatcher,
                viewModel,
                settingsDataModel,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook,
                defaultScreen,
                setIsSubscribed
            )(this)
        }

        // selectedAlbum is a new, empty state on every invoke. Text typed before a rebuild does not
        // carry into the new grids graph.
        registerGridsGraph(
            sharedPref,
            selectedTab,
            selectedAlbum = androidx.compose.runtime.mutableStateOf(""),
            globalSuperBlockedLambda,
            builder,
            viewModel,
            settingsDataModel,
            theme,
            gridsManager,
            neuralManager,
            stableNavController
        )

        // Onboarding receives the outer builder and registers its graph itself, instead of being
        // passed as a builder to navigation.
        EnhancementNavGraph.registerOnboardingGraph(
            builder,
            theme,
            viewModel,
            settingsDataModel,
            stableNavController,
            billingListDispatcher,
            setIsSubscribed,
            defaultScreen,
            gridsManager,
            neuralManager,
            smartlook
        )

        builder.navigation(
            startDestination = "enhancement_main_screen",
            route = "enhancement_main_graph",
            builder = EnhancementMainGraphBuilder(
                theme,
                viewModel,
                billingListDispatcher,
                stableNavController,
                gridsManager,
                neuralManager,
                isBottomBarVisible,
                smartlook,
                settingsDataModel
            )
        )

        // Only settings_graph gets themesNotification, and only it and the grids graph get
        // sharedPref.
        builder.navigation(
            startDestination = "settings",
            route = "settings_graph",
            builder = SettingsNavGraph(
                stableNavController,
                viewModel,
                theme,
                settingsDataModel,
                sharedPref,
                globalSuperBlockedLambda,
                gridsManager,
                themesNotification
            )
        )
    }
}
