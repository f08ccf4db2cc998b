package app.neural

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sus.test.myapp.R

/** The paid-feature gate (A8) and the review prompt's count of paid runs (A9). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaidFeatureGateTest {
    private val kit = HairTestKit()
    private val results = mutableListOf<NeuralProcessResult>()

    private fun startPreset() {
        kit.manager.submitBitmap(ProcessingState.Ready, HairTestKit.head())
        kit.manager.setNeuralProcessId(ToolbarActionRunnable(HairColor.DefaultColor.BLONDE))
        kit.manager.startNeuralProcess("42", { results.add(it) })
    }

    @Test
    fun subscriberRunsWithoutSpendingPoints() {
        kit.db.activateLifetimeSubscription()
        kit.points(0)
        startPreset()
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" }
        assertEquals("0", kit.db.getSusPointsAmount())
        assertTrue(results.isEmpty())
    }

    @Test
    fun tooFewPointsAsksForTheLowPointsDialog() {
        kit.points(kit.price("change_hair_color") - 1)
        startPreset()
        assertEquals(listOf<NeuralProcessResult>(NeuralProcessResult.Ready), results)
        assertEquals("images", kit.route)
        assertEquals((kit.price("change_hair_color") - 1).toString(), kit.db.getSusPointsAmount())
    }

    @Test
    fun offlineClearsTheRunAndReportsEmpty() {
        kit.points(100)
        kit.online(false)
        startPreset()
        assertEquals(listOf<NeuralProcessResult>(NeuralProcessResult.Empty), results)
        assertNull(kit.manager.getCurrentId())
        assertEquals("images", kit.route)
        assertEquals("100", kit.db.getSusPointsAmount())
    }

    @Test
    fun thirdPaidRunArmsTheReviewPrompt() {
        val price = kit.price("change_hair_color")
        kit.points(price * 3)
        val counterKey = kit.activity.getString(R.string.ai_feature_launch_counter)
        repeat(3) {
            startPreset()
            kit.waitFor { kit.route == "compare" }
            kit.navController.popBackStack("images", false)
        }
        assertEquals("3", kit.prefs.getString(counterKey, null))
        assertTrue(kit.manager.processing)
    }
}
