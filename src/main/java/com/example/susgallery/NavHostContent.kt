/*
 * Hosts the navigation graph inside the padded content area. Its composable invoke passes the
 * NavHostController, a start route chosen from the onboarding flag, and a freshly built
 * NavGraphSetup that receives every remaining dependency unchanged. The class only stores what it
 * is handed and forwards it. To add a dependency to the graph, add it here and to NavGraphSetup,
 * keeping the positional order the same, since the arguments are passed by position.
 */
package com.example.susgallery

import app.navigation.SettingsDataModel
import billing.BillingListDispatcher
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import com.smartlook.android.core.api.Smartlook
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import kotlin.jvm.internal.Ref
import app.neural.NeuralProcessManager

class NavHostContent(
    private val navController: NavHostController,
    private val isOnboarding: MutableState<Boolean>,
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
    private val themesNotification: MutableState<NotificationPrefs>
) {
    /**
     * Reading isOnboarding.value during composition makes Compose track it. A change therefore
     * recomposes this call, which computes the start route again and constructs a new
     * NavGraphSetup.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Both possible start routes have to exist in the graph that NavGraphSetup builds; it adds
        // images directly. paddingValues becomes the host's padding modifier.
        NavHost(
            navController,
            startDestination = if (isOnboarding.value) "onboarding_start_screen" else "images",
            modifier = Modifier.padding(paddingValues),
            builder = NavGraphSetup(
                purchaseDataBase,
                settingsDataModel,
                stableNavController,
                billingListDispatcher,
                setIsSubscribed,
                invitedBy,
                smartlook,
                activity,
                sharedPref,
                rowsAmount,
                selectedAlbum,
                changeIsOnboarding,
                setInvitedBy,
                globalSuperBlockedLambda,
                context,
                isBottomBarVisible,
                theme,
                gridsManager,
                neuralManager,
                themesNotification
            )
        )
    }
}
