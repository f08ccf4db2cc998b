package app.screens

import app.grid.gridNavigation
import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.gallery.grids.GridsManager
import app.grid.FakeMediaStore
import app.grid.sorting.loadImages
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.neural.ProcessState
import com.example.susgallery.NavigationActivity
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.smartlook.android.core.api.Smartlook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app's screen objects as NavigationActivity builds them, with the screen under test shown in
 * the activity, and the taps a person would make.
 */
class ScreensTestKit {
    /** The app's activity, created as the app starts it, showing nothing until a test shows a screen. */
    private val controllers = mutableListOf<ActivityController<out ComponentActivity>>()
    val activity: NavigationActivity = Robolectric.buildActivity(NavigationActivity::class.java).create().also { controller ->
        controller.get().setContent { }
        controller.start().resume().visible()
        controllers += controller
    }.get()
    val prefs = activity.getPreferences(Context.MODE_PRIVATE)
    val purchases = PurchaseDatabase(activity, {}, prefs, Smartlook.instance)
    val media: FakeMediaStore = FakeMediaStore.install()
    val settings = SettingsDataModel(activity, prefs)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val systemUi: SystemUiController = run {
        var controller: SystemUiController? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { controller = rememberSystemUiController() }
        shadowOf(Looper.getMainLooper()).idle()
        controller!!
    }
    val theme = ThemesFactory(systemUi, activity, {}, scope)

    /** A navigator over the routes the screens lead to. */
    val navController = NavHostController(activity).apply {
        setViewModelStore(activity.viewModelStore)
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
        graph = createGraph(startDestination = "images") {
            listOf("images", "sus_screen", "loading_screen", "photoSelect/{gridId}/{text}",
                "fullscreen/{gridId}/{imageId}/{cameraView}/{headerShift}")
                .forEach { composable(it) {} }
        }
    }
    val navigation = gridNavigation(navController, activity)
    val route: String? get() = navController.currentBackStackEntry?.destination?.route
    /** A GridsManager over the app's database and MediaStore, once its launch preparation has run. */
    val grids: GridsManager by lazy {
        GridsManager(scope, activity, theme, settings).also { manager ->
            manager.awaitQueue(0)
            // The photos in MediaStore, as the grid screens load them on start.
            val before = manager.startedActionIds.size
            manager.loadImages()
            manager.awaitQueue(before)
        }
    }

    private fun GridsManager.awaitQueue(before: Int) =
        until { startedActionIds.size > before && startedActionIds.lastOrNull() == "" && pendingActionIds.isEmpty() }
    val neural: NeuralProcessManager by lazy {
        NeuralProcessManager(activity, scope, navigation, grids, purchases, mutableStateOf<ProcessState?>(null), Animatable(0f))
    }

    /** A photo in MediaStore, as the camera or another app leaves it. */
    fun addPhoto(id: Long, path: String) {
        activity.contentResolver.insert(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            FakeMediaStore.values(id, path, 1000, 1_700_000_000, 1_700_000_000)
        )
    }

    /** Wi-Fi is up, as the billing and points checks require. */
    fun online() {
        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }

    /** The Play Games sign-in has registered the user, as a new player's first start leaves it. */
    fun signedIn() {
        purchases.writableDatabase.insert("userData", null, ContentValues().apply {
            put("userDataUid", "uid-1")
            put("userDataPlayerName", "Player")
        })
    }

    /** The activity the shown screen is in. */
    var host: ComponentActivity = activity

    /** Shows [content] in the app's activity, as its screens are shown. */
    fun show(content: @Composable () -> Unit) {
        // Built here, not while composing: building them waits for the gallery to load.
        neural
        activity.setContent { content() }
        idle(300)
    }

    /** Shows [content] in an activity of its own, for a screen that needs nothing of the app's. */
    fun showAlone(content: @Composable () -> Unit) {
        neural
        host = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { controllers += it }.get()
        host.setContent { content() }
        idle(300)
    }

    /** Runs the main looper for [millis] of simulated time while background work gets real time. */
    fun idle(millis: Long = 0) {
        var left = millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            Thread.sleep(5)
            left -= 100
        } while (left > 0)
    }

    /** Waits (simulated and real time) until [done] holds. */
    fun until(seconds: Long = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
            idle(100)
        }
    }

    fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach { collect(it) } }
        fun visit(v: View) {
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(host.window.decorView)
        // A dialog the screen opened is a window of its own.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.let { visit(it.decorView) }
        return out
    }

    fun texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Taps the clickable element that shows [text]. */
    fun click(text: String) = click { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true }

    /** Taps the clickable element around the first node [which] picks. */
    fun click(which: (SemanticsNode) -> Boolean) {
        val clickable = nodes().filter(which).firstNotNullOf { node ->
            generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun composeView(): View {
        fun find(v: View): View? = if (v is RootForTest) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(host.window.decorView)!!
    }

    private fun touch(action: Int, x: Float, y: Float, downTime: Long) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        composeView().dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    fun tap(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, x, y, down)
        touch(MotionEvent.ACTION_UP, x, y, down)
        idle(400)
    }

    /** Taps the middle of the element described as [description], such as a grid photo by its id. */
    fun tapOn(description: String) {
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        val bounds = node.boundsInRoot
        tap(bounds.center.x, bounds.center.y)
    }

    /** Ends the screens' work, so nothing of this test runs on in the next one. */
    fun close() {
        scope.cancel()
        controllers.forEach { it.pause().stop().destroy() }
        idle(100)
    }
}
