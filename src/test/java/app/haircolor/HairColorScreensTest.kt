package app.haircolor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.runtime.mutableStateOf
import app.neural.HairColor
import app.neural.ToolbarActionRunnable
import androidx.compose.ui.geometry.Offset
import app.grid.sorting.loadImages
import app.neural.HairTestKit
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.semantics.SemanticsNode
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import app.neural.Passthrough
import app.neural.ProcessingState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import billing.BillingListDispatcher
import com.smartlook.android.core.api.Smartlook
import app.screens.EnhancementMainScreen
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.navigation.FixTheMaskGraph
import app.navigation.HairColorNavGraphBuilder
import app.navigation.LoadingScreenContent
import app.navigation.StyleTransferGraph
import app.navigation.StyleTransferNavGraphBuilder
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import app.navigation.FetchAllProductsCoroutine
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import sus.test.myapp.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HairColorScreensTest {
    private val kit = HairTestKit()
    private val screen = ScreenDriver()

    @After
    fun close() {
        screen.close()
        // Ends the app a test started from its launcher, so it runs on into no later test.
        kit.gallery.close()
    }

    /** A 400 x 300 photo in the gallery as id 7. */
    private fun photo() {
        val file = File(kit.activity.filesDir, "head.jpg")
        val bitmap = HairTestKit.head(400, 300)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        kit.gallery.addPhoto(7, file.path, file.length(), 1700000000)
        with(kit.gallery) { kit.gridsManager.queued { loadImages() } }
    }

    @Test
    fun cropNeedsASelectionAndUndoesAndRedoes() {
        photo()
        kit.manager.setNeuralProcessId(Passthrough)
        kit.manager.startNeuralProcess("7")
        screen.show {
            ImageCropperScreen("7", theme = kit.gallery.theme, neuralManager = kit.manager,
                gridsManager = kit.gridsManager, stableNavController = kit.navigation)
        }
        screen.idle(500)
        val headerText = kit.activity.getString(R.string.select_head_header_text)
        screen.click("Ready icon")
        assertEquals(headerText, ShadowToast.getTextOfLatestToast())
        assertEquals("crop/{imageId}", kit.route)

        val cx = screen.width / 2f
        val cy = screen.height / 2f
        screen.drag(listOf(Offset(cx - 60, cy - 40), Offset(cx, cy), Offset(cx + 60, cy + 40)))
        screen.click(kit.activity.getString(R.string.crop_button_text))
        screen.click("Ready icon")
        assertEquals("select_hair_color/{imageId}", kit.route)
        val cropped = kit.manager.getBitmap(ProcessingState.Ready)!!

        screen.click(kit.activity.getString(R.string.undo_button_text))
        screen.click("Ready icon")
        val whole = kit.manager.getBitmap(ProcessingState.Ready)!!
        assertTrue("${whole.width} > ${cropped.width}", whole.width > cropped.width)

        screen.click(kit.activity.getString(R.string.redo_button_text))
        screen.click("Ready icon")
        assertEquals(cropped.width, kit.manager.getBitmap(ProcessingState.Ready)!!.width)
    }

    /** Recolours a cropped head with a preset through the manager, as the colour screen does. */
    private fun recoloured() {
        kit.points(100)
        kit.manager.setNeuralProcessId(Passthrough)
        kit.manager.startNeuralProcess("7")
        kit.manager.submitBitmap(ProcessingState.Ready, HairTestKit.head())
        kit.manager.setNeuralProcessId(ToolbarActionRunnable(HairColor.DefaultColor.PINK))
        kit.manager.startNeuralProcess("7")
        kit.waitFor { kit.route == "compare" }
    }

    /** A cropped head in the Ready slot, on the colour screen's route, as the crop screen leaves it. */
    private fun cropped() {
        kit.points(100)
        kit.manager.setNeuralProcessId(Passthrough)
        kit.manager.startNeuralProcess("7")
        kit.manager.submitBitmap(ProcessingState.Ready, HairTestKit.head(200, 200))
        assertEquals("select_hair_color/{imageId}", kit.route)
    }

    /** Non-black pixels of a bluish hue, other than the plain [swatch]. */
    private fun Bitmap.bluish(swatch: Int): Int {
        val pixels = IntArray(width * height)
        getPixels(pixels, 0, width, 0, 0, width, height)
        return pixels.count { it != swatch && Color.blue(it) > Color.red(it) + 40 && Color.blue(it) > Color.green(it) + 20 }
    }

    @Test
    fun customColourSlidersChangeThePreviewAndConfirmRuns() {
        cropped()
        screen.show {
            SelectCustomHairColorScreen("7", kit.gallery.theme, neuralManager = kit.manager, stableNavController = kit.navigation,
                billingListDispatcher = BillingListDispatcher(kit.activity), purchasesDataBaseHelper = kit.db,
                smartlook = Smartlook.instance)
        }
        screen.idle(500)
        // Hue, saturation and value are the first three sliders; the preview starts brown.
        val swatch = android.graphics.Color.HSVToColor(floatArrayOf(0.66f * 360, 1f, 0.5f))
        assertEquals(0, screen.draw().bluish(swatch))
        screen.setSlider(0.66f, 0)
        screen.setSlider(1f, 1)
        screen.setSlider(0.5f, 2)
        // The preview is redrawn once the sliders have been still for 100 ms.
        kit.waitFor(10) { screen.idle(20); screen.draw().bluish(swatch) > 100 }

        // The header's ready button runs the chosen colour, paid at its own price.
        screen.click("Ready icon")
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" }
        assertEquals((100 - kit.price("custom_change_hair_color")).toString(), kit.db.getSusPointsAmount())
        val hair = kit.manager.getBitmap(ProcessingState.Loading)!!.getPixel(50, 100)
        assertTrue(Integer.toHexString(hair), Color.blue(hair) > Color.red(hair))
    }

    private fun Bitmap.count(color: Int): Int {
        val pixels = IntArray(width * height)
        getPixels(pixels, 0, width, 0, 0, width, height)
        return pixels.count { it == color }
    }

    @Test
    fun compareSplitsOverlaysHoldsAndSaves() {
        recoloured()
        val result = kit.manager.getBitmap(ProcessingState.Loading)!!
        val newHair = result.getPixel(10, 32)
        screen.show {
            CompareScreen(kit.navigation, kit.gridsManager, kit.manager, kit.gallery.theme, mutableStateOf(true))
        }
        screen.idle(500)
        // Split: the original left of the divider, the result right of it.
        var shot = screen.draw()
        assertTrue(shot.count(HairTestKit.HAIR) > 0)
        assertTrue(shot.count(newHair) > 0)

        // Overlay: the result over the whole original...
        val slider = screen.sliders().single().boundsInWindow
        screen.tap(Offset(slider.right + 40f, slider.center.y))
        screen.idle(500)
        shot = screen.draw()
        assertEquals(0, shot.count(HairTestKit.HAIR))
        assertTrue(shot.count(newHair) > 0)
        // ...until held, which shows the original.
        val image = screen.node("Result").boundsInWindow.center
        screen.hold(image, 1000) { shot = screen.draw() }
        assertTrue(shot.count(HairTestKit.HAIR) > 0)
        assertEquals(0, shot.count(newHair))
        // Half alpha mixes them.
        screen.setSlider(0.5f)
        shot = screen.draw()
        assertEquals(0, shot.count(HairTestKit.HAIR))
        assertEquals(0, shot.count(newHair))

        // Leaving by the header's back button saves the blend, here all result, as a new photo.
        screen.setSlider(1f)
        val before = kit.media.ids()
        screen.click("Back button")
        val saved = (kit.media.ids() - before.toSet()).single()
        kit.waitFor { kit.gridsManager.defaultGridList.any { it.id == saved.toString() } }
        val photo = BitmapFactory.decodeFile(kit.media.path(saved))
        assertEquals(result.width, photo.width)
        fun distance(a: Int, b: Int) = Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b))
        val hair = photo.getPixel(10, 32)
        assertTrue(Integer.toHexString(hair), distance(hair, newHair) < distance(hair, HairTestKit.HAIR))
        assertTrue(distance(photo.getPixel(54, 32), HairTestKit.SKIN) < 12)
        assertEquals("images", kit.route)
        assertEquals(null, kit.manager.getCurrentId())
    }

    @Test
    fun fixTheMaskBrushEraserUndoRedoAndRerun() {
        recoloured()
        val mask = kit.manager.getBitmap(ProcessingState.Failed)!!
        // The stand-in's mask: the dark left half is hair.
        assertEquals(Color.WHITE, mask.getPixel(30, 112))
        assertEquals(Color.BLACK, mask.getPixel(180, 112))
        screen.show {
            CompareScreen(kit.navigation, kit.gridsManager, kit.manager, kit.gallery.theme, mutableStateOf(true))
        }
        screen.click(kit.activity.getString(R.string.fix_the_mask_text_2))
        assertEquals("fix_the_mask", kit.route)
        screen.show { FixTheMaskScreen(kit.gallery.theme, kit.navigation, kit.gridsManager, kit.manager) }
        screen.idle(200)

        // The mask is fitted to the screen width: mask x = window x * 224 / width.
        val scale = screen.width / 224f
        val top = screen.node(kit.activity.getString(R.string.see_image_text)).boundsInWindow.bottom + 40
        fun at(mx: Float, my: Float) = Offset(mx * scale, top + my * scale)
        // Brush a line across the skin (right half)...
        screen.drag(listOf(at(180f, 20f), at(180f, 60f), at(180f, 100f)))
        assertEquals(Color.WHITE, mask.getPixel(180, 60))
        // ...and erase the hair on the left.
        screen.click(kit.activity.getString(R.string.eraser_button_text))
        screen.drag(listOf(at(30f, 20f), at(30f, 60f), at(30f, 100f)))
        assertEquals(Color.BLACK, mask.getPixel(30, 60))
        screen.click(kit.activity.getString(R.string.undo_button_text))
        assertEquals(Color.WHITE, mask.getPixel(30, 60))
        screen.click(kit.activity.getString(R.string.redo_button_text))
        assertEquals(Color.BLACK, mask.getPixel(30, 60))

        // Confirming re-runs the colour with the edited mask.
        val before = kit.manager.getBitmap(ProcessingState.Loading)!!
        screen.click("Ready icon")
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" && kit.manager.getBitmap(ProcessingState.Loading) !== before }
        val rerun = kit.manager.getBitmap(ProcessingState.Loading)!!
        // Erased hair keeps its colour, brushed skin (x 51 of 64) takes the new one.
        assertEquals(HairTestKit.HAIR, rerun.getPixel(8, 17))
        assertNotEquals(HairTestKit.SKIN, rerun.getPixel(51, 17))
    }

    @Test
    fun enhancementOfferPicksAPhotoAndCorrectsIt() {
        photo()
        kit.points(100)
        screen.show {
            EnhancementMainScreen(kit.gallery.theme, kit.db, BillingListDispatcher(kit.activity), kit.navigation,
                kit.gridsManager, kit.manager, mutableStateOf(false), Smartlook.instance)
        }
        // The colour correction card opens the photo picker with that feature's tip.
        screen.click(kit.activity.getString(R.string.color_correction_enhancement_purchase_name))
        assertEquals("photoSelect/{gridId}/{text}", kit.route)
        assertEquals(" " + kit.activity.getString(R.string.color_correction_select_tip),
            kit.navController.currentBackStackEntry!!.arguments!!.getString("text"))
        // The picker hands the chosen photo back as the search query and closes.
        kit.gridsManager.setSearchQuery("7")
        kit.navController.popBackStack()
        kit.waitFor { screen.idle(20); kit.route == "compare" }
        assertEquals((100 - kit.price("color_correction")).toString(), kit.db.getSusPointsAmount())
        assertEquals(300, kit.manager.getBitmap(ProcessingState.Idle)!!.height)
        assertNotNull(kit.manager.getBitmap(ProcessingState.Loading))
    }

    @Test
    fun reviewPopupShowsAfterTheThirdPaidRun() {
        kit.points(kit.price("change_hair_color") * 3)
        repeat(3) {
            kit.manager.submitBitmap(ProcessingState.Ready, HairTestKit.head())
            kit.manager.setNeuralProcessId(ToolbarActionRunnable(HairColor.DefaultColor.BLONDE))
            kit.manager.startNeuralProcess("7")
            kit.waitFor { kit.route == "compare" }
            kit.navController.popBackStack("images", false)
        }
        screen.show {
            EnhancementMainScreen(kit.gallery.theme, kit.db, BillingListDispatcher(kit.activity), kit.navigation,
                kit.gridsManager, kit.manager, mutableStateOf(false), Smartlook.instance)
        }
        val review = kit.activity.getString(R.string.review_popup_text1)
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith(review) })
    }

    @Test
    fun loadingScreenFollowsTheRunsProgress() {
        kit.db.activateLifetimeSubscription()
        kit.manager.submitBitmap(ProcessingState.Ready, HairTestKit.head())
        screen.show {
            LoadingScreen(kit.gallery.theme, kit.manager, kit.db, mutableStateOf(true), kit.navigation, BillingListDispatcher(kit.activity))
        }
        kit.manager.setNeuralProcessId(ToolbarActionRunnable(HairColor.DefaultColor.BLONDE))
        kit.manager.startNeuralProcess("7")
        // The percent label as the run goes on: from 0 up to 100, never back.
        val shown = mutableListOf<Int>()
        kit.waitFor {
            screen.idle(20)
            screen.texts().firstOrNull { it.endsWith("%") }?.let { shown += it.dropLast(1).toInt() }
            kit.route == "compare"
        }
        assertTrue(shown.toString(), shown.any { it in 1..99 })
        assertEquals(shown.sorted(), shown)
        assertEquals(100, shown.last())
    }

    /** The AI routes as the app's graph setup registers them, in a NavHost over the kit's controller. */
    private fun aiGraphs() {
        val billing = BillingListDispatcher(kit.activity)
        // Products and prices loaded as at the app's start (the loading screen shows the monthly price).
        runBlocking { coroutineScope { FetchAllProductsCoroutine(billing, kit.db).invoke(this) } }
        val store = object : ViewModelStoreOwner { override val viewModelStore = kit.viewModelStore }
        screen.show {
            CompositionLocalProvider(LocalViewModelStoreOwner provides store) {
                NavHost(kit.navController, startDestination = "images",
                    enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }) {
                    composable("images") {}
                    navigation(startDestination = "compare", route = "compare_graph",
                        builder = FixTheMaskGraph(mutableStateOf(true), kit.gallery.theme, kit.gridsManager, kit.manager, kit.navigation))
                    navigation(startDestination = "crop/{imageId}", route = "crop_graph",
                        builder = HairColorNavGraphBuilder(billing, kit.db, kit.gallery.theme, kit.gridsManager, kit.manager,
                            kit.navigation, Smartlook.instance))
                    composable("loading_screen") {
                        LoadingScreenContent(kit.gallery.theme, kit.manager, kit.db, mutableStateOf(true), kit.navigation, billing)(it)
                    }
                    navigation(startDestination = "style_transfer/{contentImageId}/{styleImageId}", route = "style_transfer_graph") {
                        StyleTransferGraph(kit.navigation, kit.gallery.theme, kit.gridsManager)(this)
                        StyleTransferNavGraphBuilder(kit.navigation, kit.gallery.theme, kit.gridsManager)(this)
                    }
                }
            }
        }
    }

    @Test
    fun hairColourRunsThroughTheAppsGraphs() {
        photo()
        kit.points(100)
        aiGraphs()
        fun s(id: Int) = kit.activity.getString(id)
        // Recolouring a photo opens its crop screen...
        kit.manager.setNeuralProcessId(Passthrough)
        kit.manager.startNeuralProcess("7")
        screen.idle(200)
        assertEquals("crop/{imageId}", kit.route)
        assertTrue(screen.has(s(R.string.select_head_header_text)))
        // ...the cropped head the colour screen...
        screen.click("Ready icon")
        screen.drag(listOf(Offset(150f, 400f), Offset(250f, 500f)))
        screen.click(s(R.string.crop_button_text))
        screen.click("Ready icon")
        assertEquals("select_hair_color/{imageId}", kit.route)
        assertTrue(screen.has(s(R.string.select_hair_color_text)))
        // ...and a preset the loading screen, then the comparison.
        // (each preset shows its price in points; the first is a preset colour)
        val price = kit.price("change_hair_color")
        screen.click(price.toString())
        assertEquals("loading_screen", kit.route)
        kit.waitFor { screen.idle(20); kit.route == "compare" }
        assertEquals((100 - price).toString(), kit.db.getSusPointsAmount())
        val result = kit.manager.getBitmap(ProcessingState.Loading)!!
        assertNotEquals(HairTestKit.HAIR, result.getPixel(result.width / 5, result.height / 2))
        screen.idle(1000)
        // The comparison offers to fix the mask, which opens the mask editor.
        screen.click(s(R.string.fix_the_mask_text_2))
        assertEquals("fix_the_mask", kit.route)
        screen.idle(1000)
        assertTrue(screen.has(s(R.string.see_image_text)))
        // A custom colour has its own screen in the colour screen's graph.
        kit.navigation.onSelect("select_custom_hair_color/7")
        screen.idle(1000)
        assertTrue(screen.has(s(R.string.select_custom_hair_color_header_text)))
    }

    private fun photo(id: Long, name: String, w: Int, h: Int, color: (Int, Int) -> Int) {
        val file = File(kit.activity.filesDir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (y in 0 until h) for (x in 0 until w) bitmap.setPixel(x, y, color(x, y))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        kit.gallery.addPhoto(id, file.path, file.length(), 1700000000 + id)
    }

    /** Style transfer from the app's start: grid -> viewer -> menu -> Style transfer -> style photo -> result; Remove, then Keep. */
    @Test
    fun styleTransferFromTheViewerRemovesOrKeepsTheResult() = with(kit.gallery) {
        // Grey halves as the content, blue and violet stripes as the style.
        photo(1, "content.png", 320, 240) { x, _ -> if (x < 160) Color.rgb(200, 200, 200) else Color.rgb(70, 70, 70) }
        photo(2, "style.png", 600, 500) { x, _ -> if (x / 30 % 2 == 0) Color.rgb(40, 60, 220) else Color.rgb(150, 50, 200) }
        val view = startApp()
        fun s(id: Int) = kit.activity.getString(id)
        val advanced = s(R.string.advanced_mode_text)
        kit.waitFor { descriptions(view).containsAll(listOf("1", "2")) }
        press(view, "1", 50)
        fun result() {
            kit.waitFor { texts(view).contains("content.png") }
            frames(60)
            click(view, "Additional icon")
            click(view, text = s(R.string.style_transfer_text))
            kit.waitFor { !texts(view).contains(s(R.string.style_transfer_text)) && descriptions(view).contains("2") }
            press(view, "2", 50)
            kit.waitFor { texts(view).contains(advanced) }
            click(view, text = advanced)
            frames(120)
        }
        result()
        // On the 411 x 891 dp screen the result and the button lie wholly inside the window, the
        // sliders along its edges beside the image, drawn as the screenshot shows.
        val shot = screenshot(view, "style-transfer-result.png")
        val window = Rect(0f, 0f, view.width.toFloat(), view.height.toFloat())
        fun onScreen(node: SemanticsNode): Rect = node.layoutInfo.coordinates
            .let { it.findRootCoordinates().localBoundingBoxOf(it, clipBounds = false) }
            .also { assertEquals(it, it.intersect(window)) }
        fun bounds(label: String) = onScreen(nodes(view).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true
        })
        val image = bounds("TF result")
        val button = bounds(advanced)
        fun sliders() = nodes(view).filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        val (left, right) = sliders().map { onScreen(it) }
        assertTrue("$left $image $right $button", left.right <= image.left && image.right <= right.left &&
            left.height > 400 && right.height > 400 && image.bottom <= button.top && button.bottom <= view.height)
        val centre = shot.getPixel(image.center.x.toInt(), image.center.y.toInt())
        assertTrue(Integer.toHexString(centre), Color.blue(centre) > Color.red(centre) + 30)
        // A finger drags the local slider from its bottom to its top.
        drag(view, Offset(left.center.x, left.bottom - 2), Offset(left.center.x, left.top + 2))
        assertEquals(1f, sliders()[0].config[SemanticsProperties.ProgressBarRangeInfo].current, 0.05f)

        // Ready asks; Remove leaves for the viewer without writing.
        val before = kit.media.ids()
        click(view, "Ready icon")
        clickNode(s(R.string.dialog_remove_result_confirm_text))
        kit.waitFor { !texts(view).contains(advanced) }
        assertEquals(before, kit.media.ids())

        // Keep writes the blend as a new photo: the content, upscaled to a short side of 256, in the style's blue.
        result()
        click(view, "Ready icon")
        clickNode(s(R.string.dialog_remove_result_decline_text))
        val saved = (kit.media.ids() - before.toSet()).single()
        kit.waitFor { File(kit.media.path(saved)).length() > 0 }
        val photo = BitmapFactory.decodeFile(kit.media.path(saved))
        assertEquals(341, photo.width)
        assertEquals(256, photo.height)
        val light = photo.getPixel(40, 128)
        val dark = photo.getPixel(300, 128)
        assertTrue(Integer.toHexString(light), Color.blue(light) > Color.red(light) + 30 && Color.red(light) > Color.red(dark) + 50)
        assertTrue(Integer.toHexString(dark), Color.blue(dark) > Color.red(dark) + 30)

        // With both sliders at zero, Keep writes the content as it is.
        result()
        for (slider in sliders().map { onScreen(it) }) drag(view, Offset(slider.center.x, slider.top + 2), Offset(slider.center.x, slider.bottom + 100))
        click(view, "Ready icon")
        clickNode(s(R.string.dialog_remove_result_decline_text))
        val content = (kit.media.ids() - before.toSet() - saved).single()
        kit.waitFor { File(kit.media.path(content)).length() > 0 }
        val unstyled = BitmapFactory.decodeFile(kit.media.path(content)).getPixel(40, 128)
        assertTrue(Integer.toHexString(unstyled), Color.red(unstyled) > 150 && Color.blue(unstyled) < Color.red(unstyled) + 30)
    }

    /** Frames of 16 ms: the app's start pauses the frame clock, so each step runs one frame. */
    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    /** One finger moved from [from] to [to] (window pixels) in ten steps. */
    private fun drag(view: View, from: Offset, to: Offset) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, p: Offset) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.x, p.y, 0))
            frames(1)
        }
        send(MotionEvent.ACTION_DOWN, from)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from + (to - from) * (i / 10f))
        send(MotionEvent.ACTION_UP, to)
        frames(30)
    }

    private fun screenshot(view: View, name: String): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }
}
