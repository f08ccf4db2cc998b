/*
 * Keeps named grids of ImageParameters. Each grid has a sorted ElementArray in gridLists, a
 * Compose state copy in gridItems, and the filtered views unblockedItems and visibleItems. Changes
 * go through queueAction, which runs suspend actions one at a time in queue order using
 * pendingActionIds. When the queue empties, every grid is rebuilt from its ElementArray and a ""
 * marker is appended to startedActionIds. getOrCreateGrid waits for that marker before it creates
 * a grid. The class also supplies a background drawable, taken from an image or derived from the
 * theme, and holds the current search query.
 */
package app.gallery.grids

import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import app.db.AlbumDatabase
import elements.ElementArray
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.grid.sorting.NotInSetFilter
import app.grid.sorting.applySortingParams
import app.grid.sorting.compareElements

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.ConcurrentModificationException

import kotlin.random.Random

/**
 * init queues the launch action before any caller exists. startedActionIds then stays without a ""
 * marker until the queue first drains, so the first getOrCreateGrid call waits at least that long.
 */
@Stable
class GridsManager(
    val scope: CoroutineScope,
    val context: Context,
    val theme: ThemesFactory,
    val settingsDataModel: SettingsDataModel
) {
    /**
     * The !! depends on init having stored the default list under defaultGridId.
     */
    val defaultGridList: ElementArray<ImageParameters>
        get() = gridLists[defaultGridId]!!

    /**
     * Compose-observable copies of each grid, filled from gridLists by internalMakeFakeGridReal.
     */
    val gridItems: SnapshotStateMap<String, SnapshotStateList<ImageParameters>> = mutableStateMapOf()

    /**
     * unblockedItems holds images with a non-empty path whose isBlocked characteristic is not
     * "true". visibleItems also keeps blocked images. Both are rebuilt together with gridItems.
     */
    val unblockedItems: SnapshotStateMap<String, List<ImageParameters>> = mutableStateMapOf()
    val visibleItems: SnapshotStateMap<String, List<ImageParameters>> = mutableStateMapOf()
    /**
     * Each grid's compare calls compareElements with that grid's id, so the order follows that
     * grid's sorting.
     */
    val gridLists: LinkedHashMap<String, ElementArray<ImageParameters>> = LinkedHashMap()
    val gridFilters: LinkedHashMap<String, (ImageParameters, GridsManager) -> Boolean> = LinkedHashMap()
    /**
     * Element ids per grid, read from the pinnedElements table in ascending position order when
     * the grid is created.
     */
    val pinnedElements: LinkedHashMap<String, List<String>> = LinkedHashMap()
    val pendingItems: LinkedHashMap<String, MutableList<String>> = LinkedHashMap()
    val pendingAdds: LinkedHashMap<String, MutableList<Int>> = LinkedHashMap()
    val pendingRemovals: LinkedHashMap<String, MutableList<ImageParameters>> = LinkedHashMap()
    val gridStates: LinkedHashMap<String, (ImageParameters, ImageParameters) -> Int> = LinkedHashMap()
    val gridConfigs: LinkedHashMap<String, SortingParams> = LinkedHashMap()
    /**
     * internalMakeFakeGridReal returns at once for ids in this set.
     */
    val realGridIds: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Stays null until loadBackgroundDrawable decodes an image. Until then getBackgroundDrawable
     * derives a colour from the theme.
     */
    private val backgroundDrawable = mutableStateOf<BitmapDrawable?>(null)
    private val searchQuery = mutableStateOf("")
    val gridSelections: LinkedHashMap<String, Any> = LinkedHashMap()
    val gridSortOrders: LinkedHashMap<String, Any> = LinkedHashMap()
    val database: AlbumDatabase = AlbumDatabase(context)
    var loading by mutableStateOf(false)
    val gridListeners: LinkedHashMap<String, Album> = LinkedHashMap()
    val gridHistory: ArrayList<String> = ArrayList()

    /**
     * Ids of queued actions in queue order. Only the action whose id is first may run. Every
     * access synchronizes on the list itself.
     */
    val pendingActionIds: ArrayList<String> = ArrayList()

    /**
     * Ids of started actions, with "" appended each time the queue drains. getOrCreateGrid needs
     * the last entry to be "", and safeGridModificationWait reads the entries after the last "".
     */
    val startedActionIds: ArrayList<String> = ArrayList()
    var lastUpdate: Long = -1
    val checked_id_list: ArrayList<Any> = ArrayList()

    val defaultGridId = "default_grid"
    /**
     * An action with a name listed here is dropped instead of run if one with that name already
     * started since the queue last drained.
     */
    val skipGridIds = listOf("getImagesParameters")

    init {
        // This callback dereferences both items with !!, so comparing a null item throws. The
        // lists from createGridList return 0 instead.
        val createReceiver = ElementArray(object : ElementArray.Callback<ImageParameters> {
            override fun areItemsTheSame(item1: ImageParameters?, item2: ImageParameters?): Boolean {
                return item1?.id == item2?.id
            }

            override fun areContentsTheSame(item1: ImageParameters?, item2: ImageParameters?): Boolean {
                return item1 == item2
            }

            override fun compare(o1: ImageParameters?, o2: ImageParameters?): Int {
                return compareElements(o1!!, o2!!, this@GridsManager, defaultGridId)
            }

            override fun onInserted(position: Int, count: Int) {
            }

            override fun onRemoved(position: Int, count: Int) {
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
            }

            override fun onChanged(position: Int, count: Int) {
            }
        })
        gridLists[defaultGridId] = createReceiver

        gridFilters[defaultGridId] = { _, _ -> true }
        applySortingParams(this, defaultGridId, SortingParams())
        pendingItems[defaultGridId] = arrayListOf()
        pendingAdds[defaultGridId] = arrayListOf()
        pendingRemovals[defaultGridId] = arrayListOf()
        // Sorting, albums and the default albums are restored before any other queued action.
        queueAction("prepareOnAppLaunch", prepareOnAppLaunchTask(), {})
    }

    /**
     * For an id that exists only in gridLists, a rebuild is launched on scope without waiting for
     * it. The second lookup can therefore still return null, and the list shows up later. Unknown
     * ids always give null.
     */
    fun getGrid(gridId: String): SnapshotStateList<ImageParameters>? {
        var grid = gridItems[gridId]
        if (grid == null) {
            if (gridLists.containsKey(gridId)) {
                scope.launch {
                    internalMakeFakeGridReal(gridId)
                }
            }
            grid = gridItems[gridId]
        }
        return grid
    }

    /**
     * True while getOrCreateGrid builds a grid. Other getOrCreateGrid callers wait on it, and
     * safeGridModificationWait does not start queued actions while it is set.
     */
    var creatingGrid = false
    /**
     * An existing grid is returned unchanged and the given filter is ignored. For a new id every
     * per-grid map is filled and the pinned ids are read from the database on the caller's thread.
     * Default sorting is applied only when no config exists. A setGrid action is then queued, so
     * the returned list starts empty.
     */
    suspend fun getOrCreateGrid(
        gridId: String,
        filter: (ImageParameters, GridsManager) -> Boolean,
        allowSlashInGridId: Boolean = false
    ): SnapshotStateList<ImageParameters> {
        //wait for last grids modification
        while (true) {
            // An empty startedActionIds counts as busy: lastOrNull() is null, not "", so this keeps
            // waiting until queueAction appends a "" marker once its queue drains. The random
            // delay staggers callers that are polling at the same time.
            if (creatingGrid || synchronized(startedActionIds) { startedActionIds.lastOrNull() } != "") {
                delay(Random.nextLong(1, 15))
            } else {
                break
            }
        }
        creatingGrid = true
        try {
            var grid = gridItems[gridId]
            if (grid == null) {
                grid = mutableStateListOf<ImageParameters>()
                gridItems[gridId] = grid

                // Both checks throw IllegalArgumentException, and the finally block still clears
                // creatingGrid.
                if (!allowSlashInGridId && gridId.contains("/")) {
                    throw IllegalArgumentException("Grid id should not contain \"/\" character. If you want to use it, set allowSlashInGridId to true.")
                }

                if (gridLists.containsKey(gridId)) {
                    throw IllegalArgumentException("Grid with id \"$gridId\" already exists. If you want to override it, set allowSameGridId to true.")
                }

                unblockedItems[gridId] = emptyList()
                visibleItems[gridId] = emptyList()
                gridFilters[gridId] = filter
                pinnedElements[gridId] =
                    database.queryImageIds("SELECT * FROM pinnedElements WHERE gridId = ?ORDER BY position ASC", "elementId", arrayOf(gridId))

                pendingItems[gridId] = arrayListOf()
                pendingAdds[gridId] = arrayListOf()
                pendingRemovals[gridId] = arrayListOf()

                gridLists[gridId] = createGridList(gridId)

                if (gridConfigs[gridId] == null) {
                    applySortingParams(this, gridId, SortingParams())
                }

                // The new grid is filled from the default list by a queued task.
                queueAction("setGrid", { coroutineScope(setGridTask(gridId, filter)) }, {})
            }

            return grid
        } finally {
            // This runs on every exit, including a throw, so waiting callers and queued actions
            // are not held up forever.
            creatingGrid = false
        }
    }

    fun getPinnedElements(gridId: String): List<String> {
        return pinnedElements.getOrPut(gridId) {
            emptyList()
        }
    }

    /**
     * The colour path builds a new ColorDrawable on every call and does not store it in
     * backgroundDrawable.
     */
    fun getBackgroundDrawable(): Drawable {
        val drawable = backgroundDrawable.value
        if (drawable == null) {
            val color = theme.themeColors.colors[0]

            // The range comes from the colour's own colour space, so the same arithmetic holds
            // when channels do not span 0 to 1.
            fun componentRange(component: Int): Triple<Float, Float, Float> {
                val colorSpace = color.colorSpace
                val min = colorSpace.getMinValue(component)
                val max = colorSpace.getMaxValue(component)
                val middle = (max + min) / 2
                return Triple(min, max, middle)
            }

            val (minR, maxR, middleR) = componentRange(0)
            val (minG, maxG, middleG) = componentRange(1)
            val (minB, maxB, middleB) = componentRange(2)

            // boost the contrast around the middle of each channel and keep it within the inner 80% of its range
            val pr: Float = (color.red - middleR) * 1.5F + middleR
            // In sRGB each channel spans 0 to 1 with a middle of 0.5. Red 0.8 becomes
            // (0.8-0.5)*1.5+0.5 = 0.95 and is clamped to 0.9, while red 0.6 becomes 0.65.
            val r = pr.coerceIn(maxR * 0.1F + minR * 0.9F, minR * 0.1F + maxR * 0.9F)
            val pg: Float = (color.green - middleG) * 1.5F + middleG
            val g = pg.coerceIn(maxG * 0.1F + minG * 0.9F, minG * 0.1F + maxG * 0.9F)
            val pb: Float = (color.blue - middleB) * 1.5F + middleB
            val b = pb.coerceIn(maxB * 0.1F + minB * 0.9F, minB * 0.1F + maxB * 0.9F)

            // Alpha is carried over unchanged.
            val newColor = Color(r, g, b, color.alpha)
            return ColorDrawable(newColor.toArgb())
        }
        return drawable
    }

    fun getSearchQuery(): String {
        return searchQuery.value
    }

    /**
     * Null items are never treated as the same item and compare as equal. Each callback captures
     * gridId, so compareElements applies that grid's sorting.
     */
    fun createGridList(gridId: String): ElementArray<ImageParameters> {

        return  object : ElementArray.Callback<ImageParameters> {
                override fun areItemsTheSame(item1: ImageParameters?, item2: ImageParameters?): Boolean {
                    return if (item1 == null || item2 == null) false else item1.id == item2.id
                }

                override fun areContentsTheSame(item1: ImageParameters?, item2: ImageParameters?): Boolean {
                    return item1 == item2
                }
                override fun compare(o1: ImageParameters?, o2: ImageParameters?): Int {
                    return if (o1 == null || o2 == null) 0 else compareElements(o1, o2, this@GridsManager, gridId)
                }

                override fun onInserted(position: Int, count: Int) {
                }

                override fun onRemoved(position: Int, count: Int) {
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                }

                override fun onChanged(position: Int, count: Int) {
                }
        }.run {
            ElementArray(this)
        }
    }

    @Suppress("KotlinConstantConditions")
    suspend fun internalMakeFakeGridReal(gridId: String) {
        try {
            withContext(Dispatchers.Main) {
                Log.d("GridsContainer", "internalMakeFakeGridReal: $gridId")
                if (realGridIds.contains(gridId)) {
                    return@withContext
                }

                // Creates the state entries for grids that never went through getOrCreateGrid,
                // such as the default grid.
                if (gridItems[gridId] == null) {
                    gridItems[gridId] = SnapshotStateList()
                    unblockedItems[gridId] = emptyList()
                    visibleItems[gridId] = emptyList()
                }

                val resultList = gridItems[gridId]!!
                val receiver = gridLists[gridId]!!

                // retry until the list is rebuilt without another modification interfering
                while (true) {
                    try {
                        resultList.clear()
                        val notInSetFilter = NotInSetFilter(resultList.map { it.id }
                            .toSet()
                        )
                        resultList.addAll(receiver.filter(notInSetFilter))
                        break
                    } catch (e: ConcurrentModificationException) {
                        // Waits 1 to 9 ms, then the loop clears the list and fills it again from
                        // scratch.
                        delay(Random.nextLong(1, 10))
                    }
                }

                // Both views are taken from the freshly filled list after the loop, so they match
                // it.
                unblockedItems[gridId] = gridItems[gridId]!!.filter {
                    it.isImage && it.pathToFile != "" && it.characteristics["isBlocked"] != "true"
                }
                visibleItems[gridId] = gridItems[gridId]!!.filter {
                    it.isImage && it.pathToFile != ""
                }
            }
        } catch (e: Exception) {
            Log.e("GridsContainer2", "makeFakeGridReal exception: ", e)
        }
    }

    /**
     * The action runs on scope with Dispatchers.IO once its id heads the queue. A
     * ConcurrentModificationException retries it every 100 ms with no limit. Any other exception
     * calls onFail once. The finally block always removes the id, and whichever action empties the
     * queue rebuilds all grids.
     */
    fun queueAction(name: String, action: suspend () -> Unit, onFail: suspend () -> Unit) {
        Log.d("GridsContainer", "Queued action: $name")
        // The action takes its place in the queue here, so actions run in the order they are queued.
        val startId = "${Random.nextInt()}$name"
        synchronized(pendingActionIds) { pendingActionIds.add(startId) }
        scope.launch(Dispatchers.IO) {
            // Returning here skips the try, so the finally cleanup never runs for it.
            // safeGridModificationWait has already removed startId on both of its null paths.
            val pendingId = safeGridModificationWait(name, startId) ?: return@launch
            try {
                Log.d("GridsContainer", "Start $name")
                val time = System.currentTimeMillis()
                while (true) {
                    try {
                        // pendingId is appended on every attempt, so a retried action can appear
                        // several times in startedActionIds.
                        synchronized(startedActionIds) { startedActionIds.add(pendingId) }
                        action()
                        break
                    } catch (e: ConcurrentModificationException) {
                        e.printStackTrace()
                        Log.d("GridsContainer", "Failed $name with exception: $e")
                        delay(100)
                    }
                }
                Log.d("GridsContainer", "Finished $name in ${System.currentTimeMillis() - time} ms")
            } catch (exception: Exception) {
                exception.printStackTrace()
                Log.d("GridsContainer", "Failed $name with exception: $exception")
                // onFail is awaited before the finally block removes the id, so the next action
                // cannot start while it runs.
                onFail()
            } finally {
                Log.d("GridsContainer", "Finished $name")
                //remove action from queue
                while (true) {
                    try {
                        synchronized(pendingActionIds) {
                            if (pendingActionIds.contains(pendingId)) {
                                pendingActionIds.remove(pendingId)
                            }
                        }
                        break
                    } catch (e: Exception) {
                        // retry on concurrent modification
                    }
                }
                Log.d("GridsContainer", "Removed $name from queue")
                try {
                    // once the queue is empty, refresh every grid and mark the update as complete
                    if (synchronized(pendingActionIds) { pendingActionIds.isEmpty() }) {
                        // Each rebuild switches to the main thread. A failing grid is only logged
                        // inside internalMakeFakeGridReal, so the loop carries on.
                        for (gridId in gridLists.keys) {
                            internalMakeFakeGridReal(gridId)
                        }
                        // getOrCreateGrid waits for this marker. It also starts a new window for
                        // the skip check in safeGridModificationWait.
                        synchronized(startedActionIds) { startedActionIds.add("") }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("GridsContainerLog", "Failed to make fake grid real with exception: $e")
                }
            }
        }
    }

    /**
     * Polls every 10 ms and returns startId once it heads pendingActionIds and no grid is being
     * created. It removes startId and returns null in two cases: the name is skippable and already
     * started since the last marker, or any exception other than ConcurrentModificationException
     * escapes.
     */
    internal suspend fun safeGridModificationWait(name: String, startId: String): String? {
        try {
            while (true) {
                try {
                    //register the action and wait until it is first in the queue
                    synchronized(pendingActionIds) {
                        // An id removed in the meantime is added back at the end, behind every
                        // action queued since.
                        if (!pendingActionIds.contains(startId)) {
                            pendingActionIds.add(startId)
                        }
                    }
                    while (true) {
                        if (synchronized(pendingActionIds) { pendingActionIds.first() } == startId && !creatingGrid) {
                            return startId
                        }
                        synchronized(pendingActionIds) { pendingActionIds.removeAll { false } }
                        delay(10)
                        // skip listed actions that already ran after the last "" marker
                        if (skipGridIds.contains(name)) {
                            val list = synchronized(startedActionIds) { startedActionIds.toList() }
                            // With entries "12prepareOnAppLaunch", "", "7getImagesParameters",
                            // lastIndexOf("") is 1 and recent holds only the last entry, so a
                            // second getImagesParameters is skipped. If no "" exists yet,
                            // lastIndexOf gives -1 and the whole list is checked.
                            val recent = list.slice(list.lastIndexOf("") + 1 until list.size)
                            if (recent.any { it.contains(name) }) {
                                synchronized(pendingActionIds) { pendingActionIds.remove(startId) }
                                Log.d("GridsContainerLogImp", "Skip $name")
                                return null
                            }
                        }
                    }
                } catch (e: ConcurrentModificationException) {
                    // Backs off 10 to 99 ms, then re-registers the id if needed and keeps waiting.
                    delay(Random.nextLong(10, 100))
                }
            }
        } catch (e: Exception) {
            try {
                synchronized(pendingActionIds) { pendingActionIds.remove(startId) }
            } catch (e: Exception) {
                Log.d("exception", "failed to remove from queue with exception $e")
            }
            return null
        }
    }

    /**
     * The id is looked up only in the default grid, and an unknown id changes nothing. Bounds are
     * decoded first so the sample size can be chosen. For a 4000 by 3000 image the scale is
     * 3000/300 = 10, which BitmapFactory rounds down to the power of two 8. A shorter side under
     * 600 px gives 1. Decoding runs on the calling thread.
     */
    fun loadBackgroundDrawable(id: String, fast: Boolean) {
        val imageParameters = defaultGridList.find { it.id == id }
        if (imageParameters != null) {
            val imgFile = File(imageParameters.pathToFile)
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imgFile.absolutePath, options)
            val scale = maxOf(1.toLong(), minOf(options.outWidth, options.outHeight).toLong() / 300)
            options.inJustDecodeBounds = false
            options.inSampleSize = scale.toInt()
            val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath, options)
            backgroundDrawable.value = BitmapDrawable(context.resources, bitmap)
            // When not fast, the id becomes the only row of the placeholder table, because
            // existing rows are deleted before the insert.
            if (fast.not()) {
                val db = database.writableDatabase
                val values = ContentValues()
                db.delete("placeholder", null, null)
                values.put("id", id)
                db.insert("placeholder", null, values)
            }
        }
    }

    fun setSearchQuery(it: String) {
        searchQuery.value = it
    }
}
