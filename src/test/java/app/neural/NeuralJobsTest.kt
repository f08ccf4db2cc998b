/*
 * Tests the AI job pipeline under Robolectric with native graphics: direct processor output, the
 * time estimate and the loading bar's steps, finishing a run while the bar still animates, colour
 * and exposure correction on an EXIF-rotated gallery photo, and the points, subscription and
 * network checks that gate a run. Runs started through startNeuralProcess move the navigator to
 * loading_screen and, once background model work posts back, to compare; waitFor idles the main
 * looper until that happens. results gathers the values the manager hands the start callback; in
 * the tests shown it stays empty when a run goes ahead.
 */
package app.neural

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.exifinterface.media.ExifInterface
import app.grid.sorting.loadImages
import app.haircolor.CompareScreen
import app.haircolor.ScreenDriver
import java.io.File
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sus.test.myapp.R

/**
 * The AI jobs' pipeline through NeuralProcessManager and the processors: hair recolouring, the time
 * estimate and progress bar, colour and exposure correction, the paid-feature gate and the review
 * prompt's count.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class NeuralJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own database, media
     * store and navigator.
     */
    private val kit = HairTestKit()
    private val results = mutableListOf<NeuralProcessResult>()

    @Test
    fun presetColourRecoloursInsideTheSegmentedMaskOnly() {
        var mask: Bitmap? = null
        // Only the last lambda is observed here; it stores the mask the processor produces.
        val processor = HairColorProcessor(kit.activity, {}, {}, HairColor.DefaultColor.PALE_BLUE, null) { mask = it }

        val output = processor.createOutput(ProcessInput.OneBitmapInput(HairTestKit.head()))

        assertNotNull(mask)
        // The 64-wide head is scaled to a 224-wide mask and a 1024-wide output: x 20 of 224 is in
        // the hair half (white) and x 200 in the skin half (black); in the output x 200 of 1024 is
        // hair and must change, while x 900 is skin and must keep SKIN exactly.
        assertEquals(224, mask!!.width)
        assertEquals(Color.WHITE, mask!!.getPixel(20, 112))
        assertEquals(Color.BLACK, mask!!.getPixel(200, 112))
        val result = output.bitmapProcessed
        assertEquals(1024, result.width)
        assertNotEquals(HairTestKit.HAIR, result.getPixel(200, 512))
        assertEquals(HairTestKit.SKIN, result.getPixel(900, 512))
    }

    @Test
    fun timeEstimateScalesTheDummyRunAndDrivesTheBar() {
        val processor = HairColorProcessor(kit.activity, {}, {}, HairColor.DefaultColor.BLONDE, null) {}
        val start = System.currentTimeMillis()
        val estimate = processor.estimateTime(ProcessInput.OneBitmapInput(HairTestKit.head()))
        val elapsed = System.currentTimeMillis() - start
        // The upper bound is 27.87 times the call's measured wall time, so it grows with the speed
        // of the machine.
        assertTrue("$estimate for $elapsed ms", estimate in 0..(27.87 * elapsed).toLong())

        // The loading bar: a tenth in 200 ms, then full over the rest of the predicted time.
        kit.manager.scope.launch { predictedTimeCoroutine(kit.manager, 1500) }
        // At 350 ms the first step to a tenth (200 ms) is done and the fill has only begun; 1400
        // ms more brings it to 1750 ms, past the 1500 ms predicted, so the bar is full.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        assertTrue(kit.manager.progress.value in 0.1f..0.2f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertEquals(1f, kit.manager.progress.value)
    }

    @Test
    fun aLateBarAnimationDoesNotHoldBackTheResult() {
        // The route is set to loading_screen first, so reaching compare shows the result was
        // delivered.
        kit.navigation.onSelect("loading_screen")
        kit.manager.scope.launch { predictedTimeCoroutine(kit.manager, 5000) }
        // The model answers between the bar's first step and its long fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // Runs on the grids manager's scope, separate from the bar's coroutine on the manager's
        // scope.
        kit.gridsManager.scope.launch { finishNeuralProcess(kit.manager, HairTestKit.head(), false) {} }
        kit.waitFor(10) { kit.route == "compare" }
        // The Loading slot holds the result once compare is reached.
        assertNotNull(kit.manager.getBitmap(ProcessingState.Loading))
    }

    /** A dull, dark 200 x 150 JPEG in the gallery as id 7, its EXIF saying "turn 90° clockwise". */
    private fun photo() {
        val file = File(kit.activity.filesDir, "dull.jpg")
        val bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        // Red runs 40–59 across and blue 60–74 down, so pixels differ and a correction has
        // something to change.
        for (y in 0 until 150) for (x in 0 until 200) bitmap.setPixel(x, y, Color.rgb(40 + x / 10, 50, 60 + y / 10))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // The tag is added after compressing; saveAttributes rewrites the file with it.
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        // file.length() is read after saveAttributes, so it matches the file on disk.
        kit.gallery.addPhoto(7, file.path, file.length(), 1700000000)
        // Loads the gallery through the grids manager's queue, so id 7 is in its lists before a
        // run asks for it.
        with(kit.gallery) { kit.gridsManager.queued { loadImages() } }
    }

    private fun correct(state: ProcessState) {
        photo()
        kit.points(100)
        // In the tests below, Running leads to the colour-correction checks and Ready to the
        // exposure-correction ones.
        kit.manager.setNeuralProcessId(state)
        kit.manager.startNeuralProcess("7")
        // The route must already be loading_screen right after the start call, before any model
        // work ends.
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" }
    }

    @Test
    fun colourCorrectionGivesAnUprightFittedResultAndSavesIt() {
        correct(ProcessState.Running)
        // Idle holds the original photo and Loading the result.
        val original = kit.manager.getBitmap(ProcessingState.Idle)!!
        val result = kit.manager.getBitmap(ProcessingState.Loading)!!
        // Turned upright by the EXIF tag: 150 x 200; the guided filter answers with the long side at 1920.
        assertEquals(150, original.width)
        // Upright 150 x 200 scaled so the long side is 1920: 150 × 1920 / 200 = 1440.
        assertEquals(1440, result.width)
        assertEquals(1920, result.height)

        // Saved from the compare screen: 0.8 of the result over the original, as a new photo.
        val screen = ScreenDriver()
        screen.show { CompareScreen(kit.navigation, kit.gridsManager, kit.manager, kit.gallery.theme, mutableStateOf(true)) }
        val before = kit.media.ids()
        screen.click("Back button")
        // single() fails if the click added no photo or more than one.
        val saved = (kit.media.ids() - before.toSet()).single()
        kit.waitFor { kit.gridsManager.defaultGridList.any { it.id == saved.toString() } }
        val photo = BitmapFactory.decodeFile(kit.media.path(saved))
        assertEquals(1440, photo.width)
        // Compares the centre pixel with the original scaled to 1440 x 1920 without filtering; the
        // saved blend must differ from it there.
        assertNotEquals(Bitmap.createScaledBitmap(original, 1440, 1920, false).getPixel(720, 960), photo.getPixel(720, 960))
    }

    @Test
    fun exposureCorrectionKeepsThePhotoSize() {
        correct(ProcessState.Ready)
        val original = kit.manager.getBitmap(ProcessingState.Idle)!!
        val result = kit.manager.getBitmap(ProcessingState.Loading)!!
        // Unlike colour correction, the result keeps the upright 150 x 200 size; (75, 100) is its
        // centre.
        assertEquals(original.width, result.width)
        assertEquals(original.height, result.height)
        assertNotEquals(original.getPixel(75, 100), result.getPixel(75, 100))
    }

    private fun startPreset() {
        // The 64 x 64 head goes in the Ready slot; the callback adds each value it gets to
        // results.
        kit.manager.submitBitmap(ProcessingState.Ready, HairTestKit.head())
        kit.manager.setNeuralProcessId(ToolbarActionRunnable(HairColor.DefaultColor.BLONDE))
        kit.manager.startNeuralProcess("42", { results.add(it) })
    }

    @Test
    fun enoughPointsAreSpentAndTheRunGoesOn() {
        // The price plus 10 leaves exactly 10 after the charge, read back as text "10".
        kit.points(kit.price("change_hair_color") + 10)
        startPreset()
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" }
        assertEquals("10", kit.db.getSusPointsAmount())
        assertTrue(results.isEmpty())
    }

    @Test
    fun subscriberRunsWithoutSpendingPoints() {
        // The lifetime subscription lets the run go ahead with a balance of 0, and the balance
        // stays "0".
        kit.db.activateLifetimeSubscription()
        kit.points(0)
        startPreset()
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" }
        assertEquals("0", kit.db.getSusPointsAmount())
    }

    @Test
    fun tooFewPointsAsksForTheLowPointsDialog() {
        // One point short: the callback gets Ready, the route stays images and the balance is
        // unchanged.
        kit.points(kit.price("change_hair_color") - 1)
        startPreset()
        assertEquals(listOf<NeuralProcessResult>(NeuralProcessResult.Ready), results)
        assertEquals("images", kit.route)
        assertEquals((kit.price("change_hair_color") - 1).toString(), kit.db.getSusPointsAmount())
    }

    @Test
    fun offlineClearsTheRunAndReportsEmpty() {
        kit.points(100)
        // There are enough points, so the Empty result, the cleared id and the unspent points come
        // from the network check.
        kit.online(false)
        startPreset()
        assertEquals(listOf<NeuralProcessResult>(NeuralProcessResult.Empty), results)
        assertNull(kit.manager.getCurrentId())
        assertEquals("images", kit.route)
        assertEquals("100", kit.db.getSusPointsAmount())
    }

    @Test
    fun thirdPaidRunArmsTheReviewPrompt() {
        // Enough points for exactly three runs; the counter key is the string named by
        // R.string.ai_feature_launch_counter.
        kit.points(kit.price("change_hair_color") * 3)
        val counterKey = kit.activity.getString(R.string.ai_feature_launch_counter)
        repeat(3) {
            startPreset()
            kit.waitFor { kit.route == "compare" }
            // Pops back to images without removing it, so each following run starts from the same
            // route.
            kit.navController.popBackStack("images", false)
        }
        assertEquals("3", kit.prefs.getString(counterKey, null))
        assertTrue(kit.manager.processing)
    }
}
