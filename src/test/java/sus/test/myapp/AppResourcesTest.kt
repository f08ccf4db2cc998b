/*
 * Checks that R in sus.test.myapp keeps fixed id values and matches com.example.susgallery's
 * R$string, and that a format string resolves: argument 7 gives "Brush size: 7".
 */
package sus.test.myapp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {
    @Test
    fun idsKeepTheirValuesAndStringsResolve() {
        assertEquals(0x7F13001C, R.string.ad_is_not_ready_message)
        assertEquals(0x7F08009B, R.drawable.additional_icon)
        assertEquals(com.example.susgallery.`R$string`.brush_size_text, R.string.brush_size_text)
        val ctx = RuntimeEnvironment.getApplication()
        assertEquals("Brush size: 7", ctx.getString(R.string.brush_size_text, 7))
    }
}
