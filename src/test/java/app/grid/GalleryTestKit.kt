package app.grid

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.neural.NeuralProcessManager
import app.navigation.ThemesFactory
import com.example.susgallery.AppContextSupplier
import com.example.susgallery.BackQueueLogger
import com.example.susgallery.GraphSupplier
import com.example.susgallery.NavigateTrackingCallback
import com.example.susgallery.NavigateWithOptionsCallback
import com.example.susgallery.NavigationActivity
import com.example.susgallery.PopBackStackAction
import com.example.susgallery.PopBackStackCallback
import com.example.susgallery.launchFromSplash
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.smartlook.android.core.api.Smartlook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The app's gallery objects as NavigationActivity builds them, over the fake MediaStore: a
 * GridsManager on the activity, its settings and theme, and a navigator with the gallery's routes.
 */
class GalleryTestKit {
    val media: FakeMediaStore = FakeMediaStore.install()
    val activity: NavigationActivity = Robolectric.buildActivity(NavigationActivity::class.java).get()
    val prefs = activity.getPreferences(Context.MODE_PRIVATE)
    val settings = SettingsDataModel(activity, prefs)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val systemUi: SystemUiController = run {
        var controller: SystemUiController? = null
        host.get().setContent { controller = rememberSystemUiController() }
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        controller!!
    }
    val theme = ThemesFactory(systemUi, activity, {}, scope)

    val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "images") {
            listOf("images", "albums/{albumName}", "trash", "security_method/{method}", "security_method_home",
                "search/{gridId}", "albumSelect/{albumName}/{text}", "fullscreen/{gridId}/{imageId}/{cameraView}")
                .forEach { composable(it) {} }
        }
    }
    val navigation = gridNavigation(navController, activity)
    val route: String? get() = navController.currentBackStackEntry?.destination?.route

    /** A GridsManager over the app's database, once its launch preparation has run. */
    fun manager(): GridsManager = GridsManager(scope, activity as Activity, theme, settings).also { it.awaitQueue(0) }

    fun addPhoto(id: Long, path: String, size: Long, modified: Long) {
        activity.contentResolver.insert(
            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            FakeMediaStore.values(id, path, size, modified - 50, modified)
        )
    }

    /** Runs [block] and waits until the actions it queued have run and the grids are refreshed. */
    fun GridsManager.queued(block: GridsManager.() -> Unit) {
        val before = startedActionIds.size
        block()
        awaitQueue(before)
    }

    fun GridsManager.awaitQueue(before: Int) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (startedActionIds.size > before && startedActionIds.lastOrNull() == "" && pendingActionIds.isEmpty()) return
            Thread.sleep(5)
        }
        throw AssertionError("queued actions did not finish: $pendingActionIds ${startedActionIds.size} > $before ${startedActionIds.takeLast(3)}")
    }

    /** The ids grid [gridId] shows, creating the grid with [filter] on first use. */
    fun GridsManager.ids(gridId: String, filter: (ImageParameters, GridsManager) -> Boolean = allImages): List<String> {
        if (gridItems[gridId] == null) queued { runBlocking { getOrCreateGrid(gridId, filter) } }
        return gridItems[gridId]!!.map { it.id }
    }

    fun GridsManager.element(id: String): ImageParameters = defaultGridList.first { it.id == id }

    fun selection(vararg ids: String) = mutableStateOf(setOf(*ids))

    private val shown = mutableListOf<ActivityController<*>>(host)

    /** Ends the activities the test's screens are shown in. */
    fun close() {
        shown.forEach { it.pause().stop().destroy() }
        shown.clear()
        // Frames Compose asked for still run, so none is left pending for the next test.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** Starts the app from its launcher, its onboarding done and the storage permission granted. */
    fun startApp(): View {
        prefs.edit().putBoolean(activity.getString(sus.test.myapp.R.string.isOnboarding), false).commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = launchFromSplash()
        shown += controller
        return controller.get().window.decorView
    }

    /** Starts the app on the grid of [names] in DCIM, added in turn as ids 101, 102, ..., so the last is the newest. */
    fun startOnPhotos(vararg names: String): View {
        val dcim = android.os.Environment.getExternalStorageDirectory().path + "/DCIM"
        names.forEachIndexed { i, name -> addPhoto(101L + i, "$dcim/$name", 2048, 1700000100L + i * 100) }
        val root = startApp()
        until(root) { it.containsAll(names.indices.map { i -> (101 + i).toString() }) }
        return root
    }

    /** Lets the app run until [done] holds for the texts and descriptions on screen. */
    fun until(root: View, done: (List<String>) -> Boolean): Boolean = until { done(texts(root) + descriptions(root)) }

    /** Shows [content] in an activity of its own, as the app's screens are shown. */
    fun show(content: @androidx.compose.runtime.Composable () -> Unit): View {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { it.get().setContent { content() } }
        shown += controller
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return controller.get().window.decorView
    }

    /** Shows grid [gridId] through the app's grid screen and waits until its photos are drawn. */
    fun showGrid(manager: GridsManager, rowsAmount: MutableState<Int>, noSelectionMenu: List<Int> = emptyList(),
                 showSearchButton: Boolean = false, gridId: String = "all_images"): View {
        val neural = NeuralProcessManager(activity, scope, navigation, manager,
            PurchaseDatabase(activity, {}, prefs, Smartlook.instance), mutableStateOf(null), Animatable(0f))
        val view = show {
            gridScreen(navigation, manager, neural, gridId, 0f, rowsAmount, theme, allImages, noSelectionMenu = noSelectionMenu,
                showSearchButton = showSearchButton, sharedPref = prefs, settingsDataModel = settings,
                globalSuperBlockedLambda = mutableStateOf(null))
        }
        val end = System.currentTimeMillis() + 20_000
        fun shown() = manager.gridItems[gridId].orEmpty().filter { it.isImage }.map { it.id }.let { it.isNotEmpty() && descriptions(view).containsAll(it) }
        while (!shown() && System.currentTimeMillis() < end) Thread.sleep(10)
        return view
    }

    fun nodes(root: View): List<SemanticsNode> {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach { collect(it) } }
        fun visit(v: View) {
            // The host draws no frames, so the pending measure and layout run here, as Compose's test rule does.
            if (v is RootForTest) { @OptIn(ExperimentalComposeUiApi::class) v.measureAndLayoutForTest(); collect(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(root)
        return out
    }

    fun descriptions(root: View) = nodes(root).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList() }
    fun texts(root: View) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
    private fun node(root: View, description: String) =
        nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

    /** Clicks the element described [description], or the one showing [text]. */
    fun click(root: View, description: String? = null, text: String? = null) {
        val node = if (description != null) node(root, description)
            else nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun touchTarget(root: View): View {
        fun find(v: View): View? = if (v is RootForTest) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(root)!!
    }

    /** Holds a finger on the element described [description] for [holdMs] of real time, then drags it over the elements described [over]. */
    fun press(root: View, description: String, holdMs: Long, vararg over: String) =
        pressAt(root, node(root, description).boundsInRoot.center, holdMs, over.map { node(root, it).boundsInRoot.center })

    /** Holds a finger at [start] of [root]'s Compose view for [holdMs] of real time, then moves it through [path]. */
    fun pressAt(root: View, start: Offset, holdMs: Long, path: List<Offset> = emptyList()) {
        val down = SystemClock.uptimeMillis()
        val target = touchTarget(root)
        fun send(action: Int, at: Offset) =
            target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        send(MotionEvent.ACTION_DOWN, start)
        // The long-press timeout runs on a real-time delay, so the hold is waited out in real time.
        val until = System.currentTimeMillis() + holdMs
        while (System.currentTimeMillis() < until) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)) }
        var at = start
        for (next in path) for (i in 1..5) {
            send(MotionEvent.ACTION_MOVE, at + (next - at) * (i / 5f))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (i == 5) at = next
        }
        send(MotionEvent.ACTION_UP, at)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
    }

    /** A finger moved from [from] to [to] in ten steps, [stepMs] of real time apart, as a finger's events come. */
    fun drag(root: View, from: Offset, to: Offset, stepMs: Long = 0) {
        val target = touchTarget(root)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, at: Offset) {
            target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
            Thread.sleep(stepMs)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, from)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from + (to - from) * (i / 10f))
        send(MotionEvent.ACTION_UP, to)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
    }

    /** Two fingers around the element described [description] move from [fromHalfSpan] to [toHalfSpan] apart. */
    fun pinch(root: View, description: String, fromHalfSpan: Float, toHalfSpan: Float) {
        val center = node(root, description).boundsInRoot.center
        val target = touchTarget(root)
        val down = SystemClock.uptimeMillis()
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun event(action: Int, count: Int, half: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties,
            Array(count) { i -> MotionEvent.PointerCoords().apply { x = if (i == 0) center.x - half else center.x + half; y = center.y; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        fun send(e: MotionEvent) { target.dispatchTouchEvent(e); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)) }
        send(event(MotionEvent.ACTION_DOWN, 1, fromHalfSpan))
        send(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fromHalfSpan))
        for (i in 1..10) send(event(MotionEvent.ACTION_MOVE, 2, fromHalfSpan + (toHalfSpan - fromHalfSpan) * i / 10))
        send(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, toHalfSpan))
        send(event(MotionEvent.ACTION_UP, 1, toHalfSpan))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
    }

    /** The photo tiles shown (described by their numeric ids), in reading order. */
    fun tiles(root: View): List<SemanticsNode> = nodes(root)
        .filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.singleOrNull()?.all(Char::isDigit) == true }
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
    fun tileIds(root: View) = tiles(root).map { it.config[SemanticsProperties.ContentDescription].single() }
    fun columns(root: View) = tiles(root).map { it.boundsInRoot.left }.distinct().size

    /** Waits at least 10 s of real time until [done] holds; returns whether it does. */
    fun until(done: () -> Boolean): Boolean {
        // Counted in steps, since the clock read here can be the looper's, which each check moves on.
        repeat(400) { if (done()) return true; Thread.sleep(25) }
        return done()
    }

    /** Presses the system back button in the activity [root] is shown in. */
    fun back(root: View) {
        (root.findViewById<View>(android.R.id.content)!!.context as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
    }

    fun dialogNodes(): List<SemanticsNode> {
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach { collect(it) } }
        fun visit(v: View) {
            if (v is RootForTest) { @OptIn(ExperimentalComposeUiApi::class) v.measureAndLayoutForTest(); collect(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        return out
    }

    fun clickNode(text: String) {
        val node = dialogNodes().first { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    fun setText(text: String) {
        val field = dialogNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.RequestFocus].action!!.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    companion object {
        /** The all-photos grid's filter, as AllImagesScreen gives it. */
        val allImages: (ImageParameters, GridsManager) -> Boolean = { element, manager ->
            val criteria = element.characteristics
            criteria["isDeleted"] != "true" && criteria["isAlbum"] != "true" &&
                (criteria["isHidden"] != "true" || manager.loading) && criteria["isBlocked"] != "true" &&
                criteria[AlbumKeys.albumPathMapper("artStylesAlbum")] != "true"
        }

        /** The trash grid's filter (TrashScreen's DeletedFilter). */
        val trash: (ImageParameters, GridsManager) -> Boolean = { element, _ -> element.characteristics["isDeleted"] == "true" }

        /** An album's grid filter, as AlbumsScreen gives it. */
        fun album(name: String): (ImageParameters, GridsManager) -> Boolean = { element, _ ->
            element.characteristics[AlbumKeys.albumPathMapper(name)] == "true" && element.characteristics["isDeleted"] != "true"
        }
    }
}

/** The app's navigation callbacks over [navController], joined as NavigationActivity joins them. */
fun gridNavigation(navController: NavHostController, context: Context) = GridNavigation(
    PopBackStackAction(navController), PopBackStackCallback(navController),
    NavigateTrackingCallback(Smartlook.instance, navController),
    NavigateWithOptionsCallback(Smartlook.instance, navController),
    BackQueueLogger(navController), AppContextSupplier(context), GraphSupplier(navController)
)
