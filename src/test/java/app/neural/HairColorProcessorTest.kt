package app.neural

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HairColorProcessorTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Left half dark brown (hair for the segmentation stand-in), right half light skin. */
    private fun headBitmap(): Bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until 64) for (x in 0 until 64) {
            setPixel(x, y, if (x < 32) Color.rgb(60, 40, 30) else Color.rgb(230, 200, 180))
        }
    }

    @Test
    fun presetColourRecoloursInsideTheMaskOnly() {
        var mask: Bitmap? = null
        val processor = HairColorProcessor(context, {}, {}, HairColor.DefaultColor.PALE_BLUE, null) { mask = it }
        val input = headBitmap()

        val output = processor.createOutput(ProcessInput.OneBitmapInput(input))

        assertNotNull(mask)
        assertEquals(224, mask!!.width)
        assertEquals(Color.WHITE, mask!!.getPixel(20, 112))
        assertEquals(Color.BLACK, mask!!.getPixel(200, 112))
        val result = output.bitmapProcessed
        assertEquals(1024, result.width)
        val hair = result.getPixel(200, 512)
        val skin = result.getPixel(900, 512)
        assertTrue("hair changes: ${Integer.toHexString(hair)}", hair != Color.rgb(60, 40, 30))
        assertEquals(Color.rgb(230, 200, 180).toLong(), skin.toLong())
    }

    @Test
    fun timeEstimateScalesTheDummyRunAndDrivesTheBar() {
        val processor = HairColorProcessor(context, {}, {}, HairColor.DefaultColor.BLONDE, null) {}
        val start = System.currentTimeMillis()
        val estimate = processor.estimateTime(ProcessInput.OneBitmapInput(headBitmap()))
        val elapsed = System.currentTimeMillis() - start
        assertTrue("$estimate for $elapsed ms", estimate in 0..(27.87 * elapsed).toLong())

        // The loading bar: a tenth in 200 ms, then full over the rest of the predicted time.
        val kit = HairTestKit()
        kit.manager.scope.launch { predictedTimeCoroutine(kit.manager, 1500) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        assertTrue(kit.manager.progress.value in 0.1f..0.2f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertEquals(1f, kit.manager.progress.value)
    }
}
