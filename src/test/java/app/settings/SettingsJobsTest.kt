/*
 * Robolectric tests of the settings code: SettingsDataModel's storage in the activity's
 * SharedPreferences, the row actions, the PIN and pattern lock screens, the settings list and the
 * theme purchase dialog. Each test gets a NavigationActivity that is created but not started; show
 * sets its content, starts it on first use and runs the main looper so frames compose. The helpers
 * walk the view tree for RootForTest roots, search their unmerged semantics trees by text and call
 * OnClick or ScrollToIndex directly, idling after each action. Reading settings back through a new
 * SettingsDataModel over the same prefs checks what was stored, as the app would find it on its
 * next start.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import app.navigation.SettingsDataModel
import com.example.susgallery.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import sus.test.myapp.R
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.view.MotionEvent
import android.os.SystemClock
import org.robolectric.shadows.ShadowLog
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.gallery.grids.GridsManager
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import android.content.ContentValues
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.firebase.firestore.FirebaseFirestore
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.example.susgallery.ThemesNotificationToggle
import app.grid.GridNavigation
import app.navigation.ThemesFactory
import com.example.susgallery.AppContextSupplier
import com.example.susgallery.BackQueueLogger
import com.example.susgallery.GraphSupplier
import com.example.susgallery.NavigateTrackingCallback
import com.example.susgallery.NavigateWithOptionsCallback
import com.example.susgallery.PopBackStackAction
import com.example.susgallery.PopBackStackCallback
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.smartlook.android.core.api.Smartlook
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The settings list, date format and language, through SettingsDataModel and the
 * row actions the settings screens hand their rows.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * Kept so show can start the activity once content is set, and so tearDown can take it through
     * pause, stop and destroy.
     */
    private lateinit var host: ActivityController<NavigationActivity>
    private lateinit var activity: NavigationActivity
    /**
     * Every SettingsDataModel in a test reads and writes this one store, so a second model sees
     * what the first one wrote.
     */
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        // Created but not shown yet: each test shows only the screen it checks.
        host = Robolectric.buildActivity(NavigationActivity::class.java).create()
        activity = host.get()
        // The store the app keeps its settings in.
        prefs = activity.getPreferences(Context.MODE_PRIVATE)
    }

    @After
    fun tearDown() {
        // Let the last frames run, so no frame stays due for the next test's screens.
        host.pause().stop().destroy()
        // Two seconds of simulated looper time, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun toggleIsKeptAndReadAfterRestart() {
        val model = SettingsDataModel(activity, prefs)
        // A fresh store holds the default, so the toggle below really changes the value.
        assertEquals("true", model.settingsData["trash"]!!["value"])
        // Row 5 of the list is "trash".
        SettingToggle(5, model)(false)
        // A new model built over the same prefs reads the stored "false", so the toggle wrote the
        // value and did not only change it in memory.
        assertEquals("false", SettingsDataModel(activity, prefs).settingsData["trash"]!!["value"])
    }

    @Test
    fun olderSchemaDropsTheStoredSettings() {
        // A map cached before the version was stored lacks later keys; it must not be read.
        prefs.edit().remove("version").putString(activity.getString(R.string.settings_cached_data_id),
            """{"LANGUAGE":{"id":"LANGUAGE","value":"en"},"DATE_FORMAT":{"id":"DATE_FORMAT","value":"YEAR_MONTH"}}""").commit()
        val model = SettingsDataModel(activity, prefs)
        // The cached JSON held YEAR_MONTH, yet the default MONTH_YEAR comes back, and "Auto
        // renew", which the cache lacks, is present as "true". Both show that the whole cached map
        // was dropped.
        assertEquals("MONTH_YEAR", model.settingsData["DATE_FORMAT"]!!["value"])
        assertEquals("true", model.settingsData["Auto renew"]!!["value"])
    }

    @Test
    fun chosenDateFormatIsSaved() {
        val model = SettingsDataModel(activity, prefs)
        val selected = mutableStateOf<String?>("MONTH_YEAR")
        // Index 2 of the date format options is expected to be MONTHNAME_YEAR. The action sets the
        // selected state and also stores the value, which the new model below reads back.
        DateFormatSelectAction(SettingsDataModel.getDateFormatOptions(), 2, model, selected)()
        assertEquals("MONTHNAME_YEAR", selected.value)
        assertEquals("MONTHNAME_YEAR", SettingsDataModel(activity, prefs).settingsData["DATE_FORMAT"]!!["value"])
    }

    @Test
    fun anUnsupportedLanguageIsRefused() {
        // Exception::class accepts any exception subtype, so the test only checks that "de" makes
        // setLanguage throw.
        assertThrows(Exception::class.java) { SettingsDataModel(activity, prefs).setLanguage("de") }
    }

    @Test
    fun pinUnlocksOnlyWithTheStoredPin() {
        // The screen gets the key "pin_code" and compares typed digits with the value stored under
        // it.
        prefs.edit().putString("pin_code", "1234").commit()
        val theme = themes()
        val navigator = navigator(NavHostController(activity))
        var unlocked = 0
        // Opening a blocked photo leaves its action pending, then asks for the PIN.
        val pending = mutableStateOf<(() -> Unit)?>({ unlocked++ })
        // pending holds the action that a correct PIN runs. The asserts below expect it to run
        // once and then be cleared to null.
        show { SetupSecurityMethods(navigator, theme, prefs, "pin_code", globalSuperBlockedLambda = pending) }
        idle()

        "1235".forEach { press(it.toString()) }
        // Four wrong digits leave the pending action not run.
        assertEquals(0, unlocked)
        // The wrong PIN was cleared, so four more digits are checked on their own.
        "1234".forEach { press(it.toString()) }
        assertEquals(1, unlocked)
        // The action ran once, then the screen cleared it, so it cannot run again.
        assertEquals(null, pending.value)
    }

    @Test
    fun patternIsSetAndThenUnlocks() {
        val theme = themes()
        val navigator = navigator(NavHostController(activity))
        // Setting a new pattern: top row, left to right.
        show { GraphicPasswordScreen.screen(navigator, prefs, theme, isNewPassword = true) }
        // Dot ids are joined into one string, so 0, 1, 2 is stored as "012" under "graphic_key".
        draw(0, 1, 2)
        assertEquals("012", prefs.getString("graphic_key", ""))

        var unlocked = 0
        show { GraphicPasswordScreen.screen(navigator, prefs, theme, onSuccess = { unlocked++ }) }
        // A pattern other than the stored "012" must not call onSuccess.
        draw(0, 3, 6)
        assertEquals(0, unlocked)
        draw(0, 1, 2)
        assertEquals(1, unlocked)
    }

    /** Draws a pattern through the dots [ids] with one finger, at the positions the screen logs. */
    private fun draw(vararg ids: Int) {
        // The screen logs each dot's position; the last nine "dotPosition:" messages belong to the
        // most recently shown screen, so a second show uses the new positions. The regex takes the
        // numbers after "Offset", so text after Offset holding 120.0 and 340.5 gives [120.0,
        // 340.5], taken as x and y.
        val positions = ShadowLog.getLogsForTag("GraphicScreen").map { it.msg }.filter { it.startsWith("dotPosition:") }
            .takeLast(9).map { m -> Regex("[-0-9.]+").findAll(m.substringAfter("Offset")).map { it.value.toFloat() }.toList() }
        // The first Compose root under the decor view receives the touches.
        val view = compose(activity.window.decorView)!!
        // One down time serves every event, so down, moves and up form a single gesture.
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, id: Int) {
            // positions is indexed by dot id, so ids must be 0 to 8. Each event is followed by a
            // looper run so the screen handles it before the next one arrives.
            view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, positions[id][0], positions[id][1], 0))
            idle()
        }
        send(MotionEvent.ACTION_DOWN, ids.first())
        // The down goes to the first dot, moves go through the rest, and the up comes at the last
        // dot.
        ids.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, ids.last())
    }

    /**
     * Depth-first search that returns the first RootForTest view, or null if there is none.
     */
    private fun compose(v: View): View? =
        if (v is RootForTest) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }

    @Test
    fun settingsListOpensThemesAndClearsTheNewThemesDot() {
        val theme = themes()
        val model = SettingsDataModel(activity, prefs)
        val notification = mutableStateOf(NotificationPrefs(activity))
        notification.value.onNotificationToggled = ThemesNotificationToggle(notification, mutableStateOf(true))
        // Notifications start enabled, so the false read below is a change made by the tap.
        assertEquals(true, notification.value.notificationsEnabled)
        var nav: NavHostController? = null
        show {
            val controller = rememberNavController().also { nav = it }
            NavHost(controller, "settings") {
                composable("settings") {
                    SettingsScreen(model, navigator(controller), theme, notification.value, GridsManager(CoroutineScope(Dispatchers.Main), activity, theme, model))
                }
                composable("set_theme") {}
            }
        }
        idle()
        press(activity.getString(R.string.settings_themes))
        assertEquals("set_theme", nav!!.currentDestination?.route)
        // A new NotificationPrefs reads false, so opening Themes switched the new-themes
        // notification off in storage, through the toggle wired above.
        assertEquals(false, NotificationPrefs(activity).notificationsEnabled)
    }

    @Test
    fun getInTouchOpensTheMailApp() {
        val theme = themes()
        val model = SettingsDataModel(activity, prefs)
        show {
            SettingsScreen(model, navigator(rememberNavController()), theme, NotificationPrefs(activity), GridsManager(CoroutineScope(Dispatchers.Main), activity, theme, model))
        }
        idle()
        // The row is the last of the list.
        scrollTo(model.settingsData.keys.indexOf("Get in touch"))
        press(activity.getString(R.string.settings_get_in_touch))
        // The mail intent goes through the activity, so its shadow records it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mailto:feedback@gallery.example", intent.dataString)
    }

    @Test
    fun themeDialogRefusesTooFewPointsAndBuysWithEnough() {
        val theme = themes()
        // Wi-Fi is reported as the active network's transport.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val db = PurchaseDatabase(activity, {}, prefs, Smartlook.instance)
        db.writableDatabase.insert("userData", null, ContentValues().apply {
            put("userDataUid", "user2"); put("userDataPlayerName", "Player")
        })
        // The same 50 points are set in the user's Firestore document and in the local susPoints
        // table.
        val points = FirebaseFirestore.getInstance().collection("users").document("user2")
        points.set(mapOf("sus_points" to "50", "purchases" to mapOf<String, Any>()))
        db.writableDatabase.execSQL("UPDATE susPoints SET susPointsAmount = ?", arrayOf("50"))
        show { SetThemeScreen(navigator(rememberNavController()), db, theme) }
        idle()

        press(activity.getString(R.string.sus_screen_ocean_theme_name))
        // The confirm dialog is a window of its own, so its button is looked for from the dialog's
        // decor view.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        press(activity.getString(R.string.set_theme_screen_alert_confirm_button_text), dialog)
        // With 50 points the confirm does not buy: ocean_theme stays unbought and the theme stays
        // light_theme.
        assertEquals("0", db.getExpiringPurchase("ocean_theme")["isBought"])
        assertEquals("light_theme", theme.themeId)

        // Raised to 150 in both places. The 50 left after buying means the theme cost 100 points
        // here.
        points.update("sus_points", "150")
        db.writableDatabase.execSQL("UPDATE susPoints SET susPointsAmount = ?", arrayOf("150"))
        show { SetThemeScreen(navigator(rememberNavController()), db, theme) }
        idle()
        press(activity.getString(R.string.sus_screen_ocean_theme_name))
        press(activity.getString(R.string.set_theme_screen_alert_confirm_button_text), ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("1", db.getExpiringPurchase("ocean_theme")["isBought"])
        assertEquals("ocean_theme", theme.themeId)
        assertEquals("50", db.getSusPointsAmount())
    }

    /**
     * Shows a composable only to obtain a SystemUiController from rememberSystemUiController. The
     * first show also starts the activity.
     */
    private fun themes(): ThemesFactory {
        var controller: SystemUiController? = null
        show { controller = rememberSystemUiController() }
        return ThemesFactory(controller!!, activity, {}, CoroutineScope(Dispatchers.Main))
    }

    /**
     * Builds a GridNavigation whose seven arguments each wrap the given controller, or the
     * activity, or Smartlook.
     */
    private fun navigator(nav: NavHostController) = GridNavigation(
        PopBackStackAction(nav), PopBackStackCallback(nav), NavigateTrackingCallback(Smartlook.instance, nav),
        NavigateWithOptionsCallback(Smartlook.instance, nav), BackQueueLogger(nav), AppContextSupplier(activity), GraphSupplier(nav)
    )

    /**
     * 500 ms of simulated time on the main looper, enough for pending frames and posted work.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Clicks the clickable node that shows [text]. */
    private fun press(text: String, root: View = activity.window.decorView) {
        // Returns the deepest clickable node whose subtree shows text exactly. A clickable child
        // that also matches wins over its clickable parent, and a subtree with no match gives
        // null.
        fun find(n: SemanticsNode): SemanticsNode? {
            if (n.config.getOrNull(SemanticsActions.OnClick) != null && hasText(n, text)) {
                return n.children.firstNotNullOfOrNull { find(it) } ?: n
            }
            return n.children.firstNotNullOfOrNull { find(it) }
        }
        // The screen may need a few more frames before it shows.
        repeat(20) { if (roots(root).firstNotNullOfOrNull { find(it) } == null) idle() }
        val node = roots(root).firstNotNullOfOrNull { find(it) }
            ?: throw AssertionError("No clickable \"$text\" among ${roots(root).flatMap { texts(it) }}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun scrollTo(index: Int) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsActions.ScrollToIndex) != null) n else n.children.firstNotNullOfOrNull { find(it) }
        repeat(20) { if (roots(activity.window.decorView).firstNotNullOfOrNull { find(it) } == null) idle() }
        // The first node offering ScrollToIndex is taken as the settings list. It must appear
        // within 20 idles, or the !! throws.
        roots(activity.window.decorView).firstNotNullOfOrNull { find(it) }!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        idle()
    }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }

    /**
     * Exact match anywhere in the subtree, so a clickable row counts when any of its children
     * carries the text.
     */
    private fun hasText(n: SemanticsNode, text: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it, text) }

    /**
     * Collects the root of every Compose view below v, nested ones included, in view-tree order.
     */
    private fun roots(v: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        if (v is RootForTest) out += v.semanticsOwner.unmergedRootSemanticsNode
        if (v is ViewGroup) for (i in 0 until v.childCount) out += roots(v.getChildAt(i))
        return out
    }

    /** Shows [content] as the activity's screen. */
    private fun show(content: @Composable () -> Unit) {
        activity.setContent(content = content)
        // The activity is started only once: after the first show the decor view is attached, so
        // later calls only replace the content.
        if (!activity.window.decorView.isAttachedToWindow) host.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
