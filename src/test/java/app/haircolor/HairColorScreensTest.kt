package app.haircolor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.grid.sorting.loadImages
import app.neural.HairTestKit
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sus.test.myapp.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class HairColorScreensTest {
    private val kit = HairTestKit()
    private val screen = ScreenDriver()

    @After
    fun close() = screen.close()

    private fun photo(id: Long, name: String, w: Int, h: Int, color: (Int, Int) -> Int) {
        val file = File(kit.activity.filesDir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (y in 0 until h) for (x in 0 until w) bitmap.setPixel(x, y, color(x, y))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        kit.gallery.addPhoto(id, file.path, file.length(), 1700000000 + id)
    }

    @Test
    fun twoPhotosBlendAndSave() {
        // A grey-green gradient content and a deep blue style.
        photo(1, "content.png", 320, 240) { x, y -> Color.rgb(60 + x / 4, 120, 60 + y / 4) }
        photo(2, "style.png", 600, 500) { x, y -> Color.rgb(20, 30 + (x + y) % 40, 200) }
        with(kit.gallery) { kit.gridsManager.queued { loadImages() } }

        screen.show { StyleTransferScreen("1", "2", kit.navigation, kit.gallery.theme, kit.gridsManager) }
        val advanced = kit.activity.getString(R.string.advanced_mode_text)
        kit.waitFor { screen.idle(20); screen.has(advanced) }

        val before = kit.media.ids()
        screen.click("Back button")
        val saved = (kit.media.ids() - before.toSet()).single()
        kit.waitFor { File(kit.media.path(saved)).length() > 0 }
        val photo = BitmapFactory.decodeFile(kit.media.path(saved))
        // The content is upscaled until its short side is 256.
        assertEquals(341, photo.width)
        assertEquals(256, photo.height)
        val p = photo.getPixel(170, 128)
        // Content weight 1 - 0.8, the rest from the two styled images, which took the style's blue.
        assertNotEquals(Color.rgb(100, 120, 90), p)
        assertTrue(Integer.toHexString(p), Color.blue(p) > Color.red(p) + 30)
    }
}
