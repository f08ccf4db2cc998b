/*
 * Builds the objects the AI features run on and joins them as the app does: a gallery kit, a
 * MediaStore provider that keeps written files, a purchase database with seeded purchases and a
 * user, a navigation controller with the AI routes, and a NeuralProcessManager over them. The init
 * block seeds the database and goes online before any test body runs, while the grids manager and
 * the manager are built only on first use. Both run on Dispatchers.Main with FrameClock, so their
 * work advances only as the Robolectric main looper is idled, which waitFor does. SavingMediaStore
 * gives inserted images a file under the cache directory and opens that file, so saved photos can
 * be decoded back.
 */
package app.neural

import app.grid.FakeMediaStore
import app.grid.gridNavigation
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MonotonicFrameClock
import androidx.navigation.NavHostController
import androidx.lifecycle.ViewModelStore
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.grid.GalleryTestKit
import app.gallery.grids.GridsManager
import app.navigation.PurchaseDatabase
import com.smartlook.android.core.api.Smartlook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.SupervisorJob
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.content.ContentUris
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/**
 * The AI features' objects as the app joins them: the gallery kit's GridsManager over the fake
 * MediaStore, a PurchaseDatabase with a signed-in user, a navigator with the AI routes and a
 * NeuralProcessManager on them.
 */
class HairTestKit {
    val gallery = GalleryTestKit()
    /**
     * Registers a SavingMediaStore under MediaStore.AUTHORITY, so MediaStore uris resolved through
     * the activity reach it.
     */
    val media = SavingMediaStore.install()
    val activity = gallery.activity
    val prefs = activity.getSharedPreferences("hair_test", Context.MODE_PRIVATE)
    /**
     * Tests read counters from the same prefs object given to the database here.
     */
    val db = PurchaseDatabase(activity, {}, prefs, Smartlook.instance)
    /** As NavigationActivity makes it: on the main thread, with the frame clock the progress bar animates by. */
    val gridsManager by lazy {
        // The SupervisorJob keeps one failed child from cancelling the scope's other queued work.
        GridsManager(CoroutineScope(SupervisorJob() + Dispatchers.Main + FrameClock), activity, gallery.theme, gallery.settings)
            .also { with(gallery) { it.awaitQueue(0) } }
    }

    /** The store the app's NavHost gives the controller; a NavHost over [navController] must be handed it. */
    val viewModelStore = ViewModelStore()
    /**
     * setViewModelStore may only be called while the back stack is empty, so it comes before the
     * graph is assigned, which pushes the start destination.
     */
    val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
        setViewModelStore(viewModelStore)
        graph = createGraph(startDestination = "images") {
            // Each route gets an empty composable, since tests only read the current route and
            // nothing is drawn.
            listOf("images", "crop/{imageId}", "select_hair_color/{imageId}", "select_custom_hair_color/{imageId}",
                "loading_screen", "compare", "fix_the_mask", "sus_screen/{page}", "photoSelect/{gridId}/{text}")
                .forEach { composable(it) {} }
        }
    }
    val navigation = gridNavigation(navController, activity)
    /**
     * Gives the destination's pattern, e.g. "sus_screen/{page}", not the filled-in path, and null
     * before any entry exists.
     */
    val route: String? get() = navController.currentBackStackEntry?.destination?.route
    val processId = mutableStateOf<ProcessState?>(null)
    /**
     * Built on first use, after init has seeded the database; processId is the same state object
     * held in this kit.
     */
    val manager by lazy {
        NeuralProcessManager(activity, CoroutineScope(Dispatchers.Main + FrameClock), navigation, gridsManager, db, processId, Animatable(0f))
    }

    init {
        // Product rows that the purchase lookups need; price() below reads the one-time rows'
        // price column.
        listOf("weekly_basic_subscription", "monthly_basic_subscription", "lifetime_subscription")
            .forEach { db.insertSubscriptionPurchase(it, "-1") }
        listOf("change_hair_color", "custom_change_hair_color", "color_correction", "exposure_correction")
            .forEach { db.insertOneTimePurchase(5, it) }
        db.writableDatabase.insert("userData", null, ContentValues().apply {
            put("userDataUid", "user1"); put("userDataPlayerName", "Player")
        })
        // Starts online, so only tests that call online(false) see no network.
        online(true)
    }

    fun points(amount: Int) {
        // One fixed row id with CONFLICT_REPLACE, so each call overwrites the balance; the amount
        // is stored as text, e.g. points(100) is later read back as "100".
        db.writableDatabase.insertWithOnConflict("susPoints", null, ContentValues().apply {
            put("susPointsId", "susPointsRow"); put("susPointsAmount", amount.toString())
        }, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Throws if the product has no row or no price.
     */
    fun price(id: String): Int = db.getOneTimePurchase(id)["price"]!!.toInt()

    fun online(on: Boolean) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Online means the active network reports Wi-Fi transport; offline sets its capabilities
        // to null.
        if (on) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, null)
        }
    }

    /** Runs the main looper until [done] holds (the models run on background threads). */
    fun waitFor(seconds: Long = 60, done: () -> Boolean) {
        // The timeout uses wall-clock time because the looper clock is what idleFor moves; each
        // pass moves the looper 10 ms and sleeps 5 ms of real time so background model threads can
        // post their results.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            // The message carries the current route, showing where a run stopped.
            check(System.currentTimeMillis() < end) { "timed out; route $route" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** Frames every 16 ms of the looper's clock, as the screens' scopes have them. */
    object FrameClock : MonotonicFrameClock {
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
            // On Dispatchers.Main under Robolectric the delay waits on the looper's clock, so a
            // frame comes for every 16 ms the looper is idled; the frame time is uptime in
            // nanoseconds, e.g. 1000 ms gives 1_000_000_000.
            delay(16)
            return onFrame(android.os.SystemClock.uptimeMillis() * 1_000_000)
        }
    }

    companion object {
        /** Left half dark brown hair (the segmentation stand-in takes dark as hair), right half light skin. */
        fun head(w: Int = 64, h: Int = 64): Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
            // Columns x < w / 2 get HAIR and the rest SKIN; for the default 64 that is columns
            // 0–31 and 32–63.
            for (y in 0 until h) for (x in 0 until w) setPixel(x, y, if (x < w / 2) HAIR else SKIN)
        }
        /**
         * Tests compare result pixels against these exact colours.
         */
        val HAIR = Color.rgb(60, 40, 30)
        val SKIN = Color.rgb(230, 200, 180)
    }
}

/**
 * MediaStore for tests that also keeps the files written through it: an insert without values gets
 * a file and dates as the device's MediaStore gives them, and openFile writes that file.
 */
class SavingMediaStore : FakeMediaStore() {
    /**
     * mkdirs runs on each access, so the directory exists whenever a path is built from it.
     */
    private val dir: File get() = File(context!!.cacheDir, "media").apply { mkdirs() }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copied, so the caller's ContentValues is left unchanged.
        val row = ContentValues(values ?: ContentValues())
        val id = db.insert("images", MediaStore.Images.Media.DATA, row)
        // Only rows inserted without a path get one, named by id; both dates are now in seconds
        // plus id, so ids 3 and 4 inserted in the same second get now+3 and now+4 and still sort
        // apart.
        if (!row.containsKey(MediaStore.Images.Media.DATA)) {
            val now = System.currentTimeMillis() / 1000 + id
            db.update("images", ContentValues().apply {
                put(MediaStore.Images.Media.DATA, File(dir, "IMG_$id.jpg").path)
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_$id.jpg")
                put(MediaStore.Images.Media.SIZE, 0)
                put(MediaStore.Images.Media.DATE_ADDED, now)
                put(MediaStore.Images.Media.DATE_MODIFIED, now)
            }, "_id = ?", arrayOf(id.toString()))
        }
        // The new id goes on the end of the uri, where openFile parses it back.
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Opens the file at the row's stored path in the mode asked.
        val file = File(path(ContentUris.parseId(uri)))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * Expects a row with that id to exist; otherwise moveToFirst is false and getString throws.
     */
    fun path(id: Long): String = db.query("images", arrayOf("_data"), "_id = ?", arrayOf(id.toString()), null, null, null)
        .use { it.moveToFirst(); it.getString(0) }

    /**
     * All ids in ascending order; tests diff the list from before and after a save to find the new
     * photo.
     */
    fun ids(): List<Long> = db.query("images", arrayOf("_id"), null, null, null, null, "_id").use { c ->
        generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
    }

    companion object {
        fun install(): SavingMediaStore = Robolectric.setupContentProvider(SavingMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
