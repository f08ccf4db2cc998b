/*
 * Robolectric tests that drive theme changes, point-spending theme purchases and auto-renewal
 * against a real NavigationActivity. The activity's "theme_test" preferences back both a
 * PurchaseDatabase and a SettingsDataModel. setUp creates the activity without showing it and
 * reports the active network as Wi-Fi. themes() shows a composition only to obtain a
 * SystemUiController, then builds a new ThemesFactory, so calling it twice shows what the first
 * factory stored. signIn seeds the local userData row and the matching Firestore document, and
 * each purchase idles the main looper before anything is asserted.
 */
package app.settings

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.theme.ThemeColors
import app.theme.ThemePresets
import com.example.susgallery.NavigationActivity
import androidx.activity.compose.setContent
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.firestore.FirebaseFirestore
import com.smartlook.android.core.api.Smartlook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Themes: changing one recolours the app and is kept; buying one spends points, too few points
 * refuse it; auto-renew renews an expired theme or reverts it.
 */
@RunWith(RobolectricTestRunner::class)
class ThemePurchaseTest {
    /**
     * Kept so that tearDown and show can move the same activity through its later lifecycle steps.
     */
    private lateinit var host: ActivityController<NavigationActivity>
    private lateinit var activity: NavigationActivity
    private lateinit var prefs: SharedPreferences
    private lateinit var db: PurchaseDatabase
    private lateinit var settings: SettingsDataModel

    @Before
    fun setUp() {
        // Created but not shown yet: each test shows only the screen it checks.
        host = Robolectric.buildActivity(NavigationActivity::class.java).create()
        activity = host.get()
        // The database and the settings model below both get this one preferences object.
        prefs = activity.getSharedPreferences("theme_test", Context.MODE_PRIVATE)
        db = PurchaseDatabase(activity, {}, prefs, Smartlook.instance)
        settings = SettingsDataModel(activity, prefs)
        // Online on Wi-Fi, as spending points needs a connection.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Attaches the Wi-Fi capabilities to whatever network the shadow reports as active.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        // Let the last frames run, so no frame stays due for the next test's screens.
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun themes(): ThemesFactory {
        // Set from inside the composition, so it is null until show has run that composition.
        var controller: SystemUiController? = null
        show { controller = rememberSystemUiController() }
        // Drains anything show left queued; if the composition has not run by now, the !! below
        // throws.
        shadowOf(Looper.getMainLooper()).idle()
        return ThemesFactory(controller!!, activity, {}, CoroutineScope(Dispatchers.Main))
    }

    /** A signed-in user whose Firestore document holds [points], as sign-in leaves it. */
    private fun signIn(points: Int) {
        // The uid "user1" matches the Firestore document id written just after.
        db.writableDatabase.insert("userData", null, ContentValues().apply {
            put("userDataUid", "user1"); put("userDataPlayerName", "Player")
        })
        // The points balance is stored as a string, and the purchases map starts empty.
        FirebaseFirestore.getInstance().collection("users").document("user1")
            .set(mapOf("sus_points" to points.toString(), "purchases" to mapOf<String, Any>()))
    }

    private fun buy(theme: ThemesFactory, id: String) {
        // The last state is the database row for id, read before the purchase changes it.
        PurchaseDatabase.handleExpiringPurchase(
            db, id, PurchaseAction(theme, mutableStateOf(true), mutableStateOf(true), mutableStateOf(db.getExpiringPurchase(id)))
        )
        // Results are asserted only after queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun changingTheThemeRecoloursTheAppAndIsKept() {
        themes().setTheme("dark_theme")
        assertEquals(ThemeColors.darkSystemBarsColor.toArgb(), activity.window.statusBarColor)
        // A second factory reads the theme back, so a match here means the first choice was
        // stored.
        val restarted = themes()
        assertEquals("dark_theme", restarted.themeId)
        assertEquals(ThemePresets.dark.background, restarted.themeColors)
    }

    @Test
    fun buyingAThemeSpendsItsPriceAndAppliesIt() {
        signIn(150)
        val theme = themes()
        buy(theme, "ocean_theme")
        assertEquals("ocean_theme", theme.themeId)
        // 150 points minus the price leaves 50, so ocean_theme costs 100 here.
        assertEquals("50", db.getSusPointsAmount())
        assertEquals("1", db.getExpiringPurchase("ocean_theme")["isBought"])
    }

    @Test
    fun tooFewPointsLeaveTheThemeUnbought() {
        signIn(50)
        val theme = themes()
        var refused = false
        PurchaseDatabase.handleExpiringPurchase(db, "ocean_theme", { theme.setTheme("ocean_theme") },
            notEnoughSusPointsCallback = { refused = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(refused)
        assertNotEquals("ocean_theme", theme.themeId)
        // The refused purchase leaves the row's isBought at "0".
        assertEquals("0", db.getExpiringPurchase("ocean_theme")["isBought"])
    }

    @Test
    fun autoRenewRenewsAnExpiredThemeOrRevertsIt() {
        signIn(250)
        val theme = themes()
        buy(theme, "ocean_theme")
        // The week has passed, here and in the user's Firestore copy.
        db.updateExpiringPurchase("ocean_theme", "1000", "1")
        // Copies the local rows, including the expired one, to the user's Firestore document.
        PurchaseDatabase.updateFirestoreFromSqlite(db)
        shadowOf(Looper.getMainLooper()).idle()
        theme.renewTheme(db, settings)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ocean_theme", theme.themeId)
        assertEquals("1", db.getExpiringPurchase("ocean_theme")["isBought"])
        // 250 minus 100 for the purchase and 100 for the renewal leaves 50.
        assertEquals("50", db.getSusPointsAmount())

        // With auto renew off the theme goes back to the day theme.
        settings.setBooleanSetting("Auto renew", false)
        // The same call as above; with the setting false, the theme is reverted instead of
        // renewed.
        theme.renewTheme(db, settings)
        assertEquals("light_theme", theme.themeId)
    }

    /** Shows [content] as the activity's screen. */
    private fun show(content: @Composable () -> Unit) {
        activity.setContent(content = content)
        // Only the first show attaches the window; later calls just replace the content.
        if (!activity.window.decorView.isAttachedToWindow) host.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
