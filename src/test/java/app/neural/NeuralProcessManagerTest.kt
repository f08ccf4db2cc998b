package app.neural

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NeuralProcessManagerTest {

    @Test
    fun hairFlowCropsRecoloursAndShowsCompare() {
        val kit = HairTestKit()
        val price = kit.price("change_hair_color")
        kit.points(price + 10)
        val manager = kit.manager
        manager.setNeuralProcessId(Passthrough)
        manager.startNeuralProcess("42")
        assertEquals("crop/{imageId}", kit.route)
        assertNull(manager.getCurrentId())

        // The crop screen submits the cropped head.
        manager.submitBitmap(ProcessingState.Ready, HairTestKit.head())
        assertEquals("select_hair_color/{imageId}", kit.route)

        manager.setNeuralProcessId(ToolbarActionRunnable(HairColor.DefaultColor.PALE_BLUE))
        manager.startNeuralProcess("42")
        assertEquals("loading_screen", kit.route)
        kit.waitFor { kit.route == "compare" }

        assertEquals("10", kit.db.getSusPointsAmount())
        val original = manager.getBitmap(ProcessingState.Idle)!!
        val result = manager.getBitmap(ProcessingState.Loading)!!
        val mask = manager.getBitmap(ProcessingState.Failed)!!
        assertEquals(original.width, result.width)
        assertEquals(Color.WHITE, mask.getPixel(10, 100))
        assertNotEquals(HairTestKit.HAIR, result.getPixel(10, 32))
        assertEquals(HairTestKit.SKIN, result.getPixel(54, 32))
        assertTrue(manager.processing)
    }
}
