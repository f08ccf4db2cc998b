/*
 * Runs the app in one activity. onCreate reads stored values from the activity's preferences,
 * builds the points store, settings model and notification prefs, registers the reward-ad
 * listener, starts an ad load and the permission request, and then sets the Compose content.
 * Inside the content, remembered holders (navigation wrapper, theme, grids manager, neural
 * manager, billing dispatcher) survive recomposition and are passed to the bottom bar, the nav
 * host and three popups. The plain states created in onCreate are captured by the content lambda,
 * so the UI and the callbacks read and write the same objects. The theme must exist before the
 * grids manager, and the grids manager before the neural manager, because each takes the previous
 * one's value.
 */
package com.example.susgallery

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.rememberNavController
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.PushNotifier
import app.navigation.PushNotifier2
import app.navigation.RewardAdListener
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.neural.ProcessState
import billing.BillingListDispatcher
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.smartlook.android.core.api.Smartlook
import com.yodo1.mas.reward.Yodo1MasRewardAd
import kotlin.jvm.internal.Ref
import sus.test.myapp.R

/**
 * The app's main activity: creates the app's state holders and shows the navigation graph with the
 * bottom bar.
 */
class NavigationActivity : AppCompatActivity() {
    // Read by RequestNotificationPermission; registered before the activity is started.
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getPreferences keys the file by the activity's class name, so these stored values belong
        // to this activity.
        val sharedPref = getPreferences(MODE_PRIVATE)
        val smartlook = Smartlook.instance
        // Points are held as a String state; PurchaseDatabase writes new amounts through the
        // lambda, and the stored amount is read right after so the badge does not stay at "0"
        // until the first callback.
        val susPoints = mutableStateOf("0")
        val purchaseDataBase = PurchaseDatabase(this, { susPoints.value = it }, sharedPref, smartlook)
        susPoints.value = purchaseDataBase.getSusPointsAmount()
        val settingsDataModel = SettingsDataModel(this, sharedPref)
        // Onboarding runs until the photo grid has been reached once (AllImagesGraphContent).
        val isOnboarding = mutableStateOf(sharedPref.getBoolean(getString(R.string.isOnboarding), true))
        // A plain Ref holder, not a Compose state, is shared by the sign-in coroutine and
        // SetInvitedBy; writes to it do not trigger recomposition. "-1" is what it holds when no
        // referral id is stored.
        val invitedBy = Ref.ObjectRef<String>()
        invitedBy.element = sharedPref.getString(getString(R.string.referral_id), "-1")
        // Starts false on every launch; it is passed raw to the bottom bar and wrapped in
        // SetSubscribedState for the theme, the sign-in coroutine and the nav host.
        val isSubscribed = mutableStateOf(false)
        val isBottomBarVisible = mutableStateOf(true)
        val themesNotification = mutableStateOf(NotificationPrefs(this))
        val settingsDot = mutableStateOf(themesNotification.value.notificationsEnabled)
        // The toggle is attached only after both the prefs state and the settings-dot state exist,
        // because ThemesNotificationToggle receives both. The dot starts from the stored
        // notificationsEnabled value.
        themesNotification.value.onNotificationToggled = ThemesNotificationToggle(themesNotification, settingsDot)
        val isPushShown = mutableStateOf(false)
        val isNewFeatureShown = mutableStateOf(false)
        // The reward listener is set on the ad singleton before LoadRewardAd starts the first
        // load.
        Yodo1MasRewardAd.getInstance().setAdListener(RewardAdListener(this, purchaseDataBase))
        LoadRewardAd(this, this, isOnboarding)()
        RequestNotificationPermission(this)()
        setContent {
            val navController = rememberNavController()
            val scope = rememberCoroutineScope()
            // remember keeps one GridNavigation across recompositions; every callback inside it
            // closes over this navController.
            val stableNavController = remember {
                GridNavigation(
                    PopBackStackAction(navController), PopBackStackCallback(navController),
                    NavigateTrackingCallback(smartlook, navController), NavigateWithOptionsCallback(smartlook, navController),
                    BackQueueLogger(navController), AppContextSupplier(this), GraphSupplier(navController)
                )
            }
            val systemUiController = rememberSystemUiController()
            // The theme sits in a state so that replacing theme.value recomposes its readers, such
            // as the three popups below.
            val theme = remember { mutableStateOf(ThemesFactory(systemUiController, this, SetSubscribedState(isSubscribed), scope)) }
            // GridsManager receives theme.value at creation, so a later replacement of theme.value
            // does not reach it.
            val gridsManager = remember { mutableStateOf(GridsManager(scope, this, theme.value, settingsDataModel)) }
            val neuralManager = remember {
                // The neural manager gets its own fresh ProcessState state, starting at null, and
                // an Animatable starting at 0f.
                mutableStateOf(NeuralProcessManager(this, scope, stableNavController, gridsManager.value, purchaseDataBase, mutableStateOf<ProcessState?>(null), Animatable(0f)))
            }
            val billingListDispatcher = remember { BillingListDispatcher(this) }
            // The row count starts at 3 on each launch; it is not read from preferences here.
            val rowsAmount = remember { mutableStateOf(3) }
            val selectedAlbum = remember { mutableStateOf("") }
            // The action a blocked photo waits on until the security check passes (SecurityScreens).
            val globalSuperBlockedLambda = remember { mutableStateOf<(() -> Unit)?>(null) }
            // LaunchedEffect(Unit) starts sign-in once, when the content first enters composition.
            // Recomposition does not restart it, and it is cancelled if the content leaves.
            LaunchedEffect(Unit) {
                PlayGamesSignInCoroutine(purchaseDataBase, billingListDispatcher, this@NavigationActivity, invitedBy, smartlook, SetSubscribedState(isSubscribed)).signIn()
            }
            // PushNotifier receives setters for isPushShown and isNewFeatureShown, which the
            // popups below read.
            val pushNotifier = remember { PushNotifier(this, stableNavController, purchaseDataBase, { isPushShown.value = it }, { isNewFeatureShown.value = it }) }
            // OnboardingContent(...) and NavHostContent(...) each return a composable function
            // that is invoked at once; the nav host receives the scaffold's paddingValues.
            Scaffold(
                bottomBar = {
                    // The bar shows while isBottomBarVisible and hides during onboarding; it shows the
                    // points badge (infinite when subscribed) and the settings dot.
                    OnboardingContent(
                        stableNavController, settingsDataModel,
                        listOf("sus_screen", "albums", "images", "settings", "enhancement_main_screen"),
                        isBottomBarVisible, isOnboarding, isSubscribed, susPoints, theme, settingsDot
                    )()
                }
            ) { paddingValues ->
                NavHostContent(
                    navController, isOnboarding, purchaseDataBase, settingsDataModel, stableNavController,
                    billingListDispatcher, SetSubscribedState(isSubscribed), invitedBy, smartlook, this, sharedPref,
                    rowsAmount, selectedAlbum, SetOnboardingState(isOnboarding), SetInvitedBy(invitedBy),
                    globalSuperBlockedLambda, this, isBottomBarVisible, theme, gridsManager,
                    neuralManager, themesNotification
                )(paddingValues)
            }
            // The popups are siblings of the Scaffold inside setContent, composed after it, and
            // each one reads theme.value.
            PushNotifier2.NotificationPopup(theme.value, pushNotifier.currentPurchaseId, isPushShown.value, purchaseDataBase) { isPushShown.value = it }
            PushNotifier2.NewFeaturePopup(theme.value, isNewFeatureShown.value, { isNewFeatureShown.value = it }, NavigateToEnhancement(stableNavController))
            PushNotifier2.NoUserDataPopup(theme.value, purchaseDataBase.subscribed, purchaseDataBase, DismissOnboarding(purchaseDataBase))
        }
    }
}
