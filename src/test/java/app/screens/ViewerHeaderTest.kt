package app.screens

import app.grid.GalleryTestKit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The viewer's header, the grid's dropdown scaffold, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewerHeaderTest {
    private val kit = GalleryTestKit()

    @After
    fun close() = kit.close()

    /** Its Ready button selects all photos, its back clears the selection, then leaves for the grid. */
    @Test
    fun headerSelectsAllAndStepsBack() = with(kit) {
        val view = startOnPhotos("sunset.jpg", "halves.jpg", "third.jpg")
        press(view, "102", 50)
        assertTrue(until(view) { "halves.jpg" in it && "bottom navigation images logo" !in it })
        click(view, "Ready icon")
        assertTrue(until(view) { "3" in it })
        click(view, "Back button")
        assertTrue(until(view) { "halves.jpg" in it && "3" !in it })
        click(view, "Back button")
        assertTrue(until(view) { it.containsAll(listOf("101", "102", "103", "bottom navigation images logo")) })
    }
}
