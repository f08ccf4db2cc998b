package com.example.susgallery

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.RewardAdListener
import app.navigation.SettingsDataModel
import com.smartlook.android.core.api.Smartlook
import com.yodo1.mas.reward.Yodo1MasRewardAd
import kotlin.jvm.internal.Ref
import sus.test.myapp.R

/**
 * The app's main activity: creates the app's state holders and shows the navigation graph with the
 * bottom bar.
 */
class NavigationActivity : ComponentActivity() {
    // Read by RequestNotificationPermission; registered before the activity is started.
    val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPref = getPreferences(MODE_PRIVATE)
        val smartlook = Smartlook.instance
        val susPoints = mutableStateOf("0")
        val purchaseDataBase = PurchaseDatabase(this, { susPoints.value = it }, sharedPref, smartlook)
        susPoints.value = purchaseDataBase.getSusPointsAmount()
        val settingsDataModel = SettingsDataModel(this, sharedPref)
        // Onboarding runs until the photo grid has been reached once (AllImagesGraphContent).
        val isOnboarding = mutableStateOf(sharedPref.getBoolean(getString(R.string.isOnboarding), true))
        val invitedBy = Ref.ObjectRef<String>()
        invitedBy.element = sharedPref.getString(getString(R.string.referral_id), "-1")
        val isSubscribed = mutableStateOf(false)
        val isBottomBarVisible = mutableStateOf(true)
        val themesNotification = mutableStateOf(NotificationPrefs(this))
        val settingsDot = mutableStateOf(themesNotification.value.notificationsEnabled)
        themesNotification.value.onNotificationToggled = ThemesNotificationToggle(themesNotification, settingsDot)
        Yodo1MasRewardAd.getInstance().setAdListener(RewardAdListener(this, purchaseDataBase))
        LoadRewardAd(this, this, isOnboarding)()
        RequestNotificationPermission(this)()
        setContent { }
    }
}
