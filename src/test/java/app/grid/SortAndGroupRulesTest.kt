/*
 * Runs gallery grid and album behaviour under Robolectric through one shared GalleryTestKit, which
 * is closed after each test. The helpers add photos with rising dates, build a GridsManager and
 * load it, then change sorting params through the manager's queue and read back the names in the
 * "all_images" grid's order. A second manager built from the same kit is used to show that the
 * chosen order persists. The dialog test composes NewAlbumDialog and drives it with typed text and
 * clicks.
 */
package app.grid

import androidx.compose.runtime.mutableStateOf
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.grids.SortingParams
import app.gallery.ui.NewAlbumDialog
import app.grid.sorting.createGroupLabelFunction
import app.grid.sorting.loadImages
import app.grid.sorting.setSortingParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sus.test.myapp.R

/** The sort orders, the group-by labels and layout, and the new-album name checks. */
@RunWith(RobolectricTestRunner::class)
class SortAndGroupRulesTest {
    private val kit = GalleryTestKit()

    @org.junit.After
    fun tearDown() = kit.close()

    private fun photos(vararg rows: Triple<Long, String, Long>): GridsManager = with(kit) {
        // Each row is 40 days (3,456,000 s) later than the one before, so the order of the
        // arguments is also the date order.
        rows.forEachIndexed { i, (id, name, size) -> addPhoto(id, "/sdcard/DCIM/$name", size, 1700000000L + 86400L * 40 * i) }
        manager().also { it.queued { loadImages() }; it.ids("all_images") }
    }

    private fun GridsManager.sortBy(option: Int, ascending: Boolean, groupBy: Boolean = false, rows: Int = 3) =
        with(kit) { queued { setSortingParams(this, "all_images", SortingParams(option, ascending, groupBy, rows)) } }

    private fun GridsManager.names() = with(kit) { ids("all_images").map { id -> element(id).characteristics["name"] } }

    @Test
    fun eachSortOrderWorksBothWaysAndSurvivesARestart() = with(kit) {
        val manager = photos(Triple(1, "b.jpg", 300), Triple(2, "A.jpg", 100), Triple(3, "c.jpg", 200))
        // With no sort chosen yet, the newest photo comes first.
        assertEquals(listOf("c.jpg", "A.jpg", "b.jpg"), manager.names())

        manager.sortBy(R.string.sorting_dialog_option_name, ascending = true)
        assertEquals(listOf("A.jpg", "b.jpg", "c.jpg"), manager.names())
        manager.sortBy(R.string.sorting_dialog_option_size, ascending = false)
        // Sizes 300, 200 and 100 in descending order give b, c, A.
        assertEquals(listOf("b.jpg", "c.jpg", "A.jpg"), manager.names())
        manager.sortBy(R.string.sorting_dialog_option_date_added, ascending = true)
        // Date added ascending puts the oldest row, b.jpg, first.
        assertEquals(listOf("b.jpg", "A.jpg", "c.jpg"), manager.names())
        manager.sortBy(R.string.sorting_dialog_option_name, ascending = false)

        val restarted = manager()
        restarted.queued { loadImages() }
        // A fresh manager picks up the last params set, name descending, without them being set
        // again.
        assertEquals(SortingParams(R.string.sorting_dialog_option_name, false, false, 3), restarted.gridConfigs["all_images"])
        assertEquals(listOf("c.jpg", "b.jpg", "A.jpg"), restarted.names())
    }

    @Test
    fun groupLabelsFollowTheSortField() = with(kit) {
        val manager = photos(Triple(1, "apple.jpg", 20479), Triple(2, "", 0))
        // Each call writes the option, with grouping on, into gridConfigs and clears the element's
        // attributes before asking for its label.
        val label = { option: Int, element: ImageParameters ->
            manager.gridConfigs["all_images"] = SortingParams(option, true, true, 3)
            element.attributes.clear()
            manager.createGroupLabelFunction("all_images")(element)
        }
        val apple = manager.element("1")
        assertEquals("A", label(R.string.sorting_dialog_option_name, apple))
        // An empty name still gets a label, and it starts with a dot.
        assertEquals("...".take(1), label(R.string.sorting_dialog_option_name, manager.element("2")).take(1))
        assertEquals("20Kb+", label(R.string.sorting_dialog_option_size, apple))
        // A zero-byte photo still falls in the lowest size bucket.
        assertEquals("1b+", label(R.string.sorting_dialog_option_size, manager.element("2")))
        assertEquals("5Mb+", label(R.string.sorting_dialog_option_size, apple.withCharacteristic("size", "5000000")))
        assertEquals("2Gb+", label(R.string.sorting_dialog_option_size, apple.withCharacteristic("size", "3000000000")))
        assertEquals("11 2023", label(R.string.sorting_dialog_option_date_modified, apple))
        // Changing the date format setting changes the label's layout from month number and year
        // to year and month name.
        settings.settingsData["DATE_FORMAT"]!!["value"] = "YEAR_MONTHNAME"
        assertEquals("2023 Nov", label(R.string.sorting_dialog_option_date_modified, apple))
        // A pinned element gets the "Pinned" label whatever the sort field.
        manager.pinnedElements["all_images"] = listOf("1")
        assertEquals("Pinned", label(R.string.sorting_dialog_option_name, apple))
    }

    @Test
    fun everyGroupStartsARowBehindItsHeader() = with(kit) {
        val manager = photos(
            Triple(1, "apple1.jpg", 1), Triple(2, "apple2.jpg", 1),
            Triple(3, "banana1.jpg", 1), Triple(4, "banana2.jpg", 1), Triple(5, "banana3.jpg", 1), Triple(6, "banana4.jpg", 1)
        )
        manager.sortBy(R.string.sorting_dialog_option_name, ascending = true, groupBy = true, rows = 3)
        val cells = manager.gridItems["all_images"]!!.map {
            when {
                it.isImage -> it.characteristics["name"]!!.take(1)
                it.characteristics["isText"] == "true" -> "[" + it.characteristics["text"] + "]"
                else -> "_"
            }
        }
        // With 3 per row: header [A] plus two fillers, then two apples plus one filler, then [B]
        // plus two fillers, then four bananas, since the last group is not padded.
        assertEquals(listOf("[A]", "_", "_", "a", "a", "_", "[B]", "_", "_", "b", "b", "b", "b"), cells)

        manager.sortBy(R.string.sorting_dialog_option_name, ascending = true, groupBy = false)
        // Without grouping, no header or filler cells are left.
        assertTrue(manager.gridItems["all_images"]!!.all { it.isImage })
    }

    @Test
    fun aNewAlbumNeedsANameNotYetTaken() = with(kit) {
        val manager = manager()
        val shown = mutableStateOf(true)
        show { NewAlbumDialog(shown, theme, manager, "rootAlbum") }
        val confirm = activity.getString(R.string.dialog_confirm_text)

        clickNode(confirm)
        // An empty name keeps the dialog open.
        assertTrue(shown.value)

        setText("downloadsAlbum")
        clickNode(confirm)
        // This name is rejected as well, so the dialog stays open.
        assertTrue(shown.value)

        setText("trips")
        // The click runs inside the manager's queue so that the album creation finishes before the
        // checks.
        manager.queued { clickNode(confirm) }
        assertFalse(shown.value)
        assertEquals("rootAlbum", manager.gridListeners["trips"]!!.fatherAlbumName)
    }
}
