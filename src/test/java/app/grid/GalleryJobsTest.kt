/*
 * Checks gallery jobs end to end, each test on its own GalleryTestKit over a MediaStore that holds
 * only the photos the test adds, so photos must be added before the app starts or images load.
 * Some tests launch the app and drive it through Compose semantics nodes and synthetic touches;
 * the rest call the app's action classes on a GridsManager inside queued, which returns only once
 * the actions it queued have run. Screen work finishes asynchronously, so assertions poll with
 * until and put the on-screen texts or descriptions in their failure message. Restart checks call
 * close and then build a fresh app or manager on the same kit.
 */
package app.grid

import android.content.Intent
import android.provider.MediaStore
import androidx.compose.runtime.mutableStateOf
import app.core.pinElement
import app.dropdown.EditImageAction
import app.dropdown.OpenSelectedPhotosAction
import app.dropdown.ToggleHideAllImagesAction
import app.dropdown.ToggleSelectionAction
import app.gallery.grids.AlbumKeys
import app.gallery.ui.CreateAlbumAction
import app.gallery.ui.RemoveImageAction
import app.gallery.ui.RemoveImagesAction
import app.gallery.ui.processSelection
import app.grid.modifications.RestoreImagesCoroutine
import app.grid.sorting.loadImages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One test a gallery job, from the app's start through its screens where it can be reached that way,
 * otherwise through the app's own action classes and GridsManager over
 * SQLite and a MediaStore that holds the test's photos.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryJobsTest {
    /**
     * JUnit builds a new instance of this class for each test method, so every test gets a fresh
     * kit with its own fake MediaStore, activity, preferences and coroutine scope.
     */
    private val kit = GalleryTestKit()

    /**
     * Closing ends every activity the test showed and runs the frames Compose still asked for, so
     * no pending frame reaches the next test.
     */
    @org.junit.After
    fun tearDown() = kit.close()

    /**
     * Adds two photos and builds a manager, which waits for its launch preparation, then loads
     * images through queued so the grids can be read at once. Photo 102 is the newer one
     * (1700000200 against 1700000100) and is under Screenshots. Nothing is shown on screen.
     */
    private fun withPhotos(): app.gallery.grids.GridsManager {
        kit.addPhoto(101, "/sdcard/DCIM/Camera/b.jpg", 2048, 1700000100)
        kit.addPhoto(102, "/sdcard/DCIM/Screenshots/a.png", 4096, 1700000200)
        val manager = kit.manager()
        // queued is an extension declared inside GalleryTestKit, so it needs the kit in scope as a
        // receiver even here.
        with(kit) { manager.queued { loadImages() } }
        return manager
    }

    /**
     * Photos are added before startApp so the app's first MediaStore load finds them; tiles are
     * described by their numeric ids.
     */
    @Test
    fun theAppOpensOnTheGridOfTheMediaStorePhotos() = with(kit) {
        addPhoto(101, "/sdcard/DCIM/Camera/b.jpg", 2048, 1700000100)
        addPhoto(102, "/sdcard/DCIM/Screenshots/a.png", 4096, 1700000200)
        val view = startApp()
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s of real time, sleeping 10 ms between checks, because the grid fills
        // in asynchronously after launch.
        while (!descriptions(view).containsAll(listOf("101", "102")) && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(descriptions(view).toString(), descriptions(view).containsAll(listOf("101", "102")))
    }

    @Test
    fun photosComeFromMediaStoreNewestFirstAndLaterOnesArePickedUp() = with(kit) {
        val manager = withPhotos()
        // Newest first by modified time: 102 (…200) comes before 101 (…100). Only 102's path lies
        // under Screenshots, and the test expects it to carry the screenshotsAlbum key set to
        // "true".
        assertEquals(listOf("102", "101"), manager.ids("all_images"))
        assertEquals("true", manager.element("102").characteristics[AlbumKeys.albumPathMapper("screenshotsAlbum")])
        assertEquals(1700000200L, manager.lastUpdate)

        // A photo added after the first load, with a later modified time, appears at the head of
        // the grid once loadImages runs again.
        addPhoto(103, "/sdcard/Download/c.jpg", 10, 1700000300)
        manager.queued { loadImages() }
        assertEquals(listOf("103", "102", "101"), manager.ids("all_images"))
    }

    /**
     * Names and dates are crossed so that date order (103, 102, 101, newest first) differs from
     * name order (c = 103, b = 101, a = 102).
     */
    private fun GalleryTestKit.addPhotos() {
        addPhoto(101, "/sdcard/DCIM/Camera/b.jpg", 2048, 1700000100)
        addPhoto(102, "/sdcard/DCIM/Camera/a.jpg", 4096, 1700000200)
        addPhoto(103, "/sdcard/DCIM/Camera/c.jpg", 1024, 1700000300)
    }

    /**
     * Three photos start in 3 columns; spreading two fingers from 40 to 200 px either side of tile
     * 101 drops to 2. The count has to survive a trip to the trash screen and back, and a full
     * restart.
     */
    @Test
    fun columnsChosenByPinchAreKeptPerGrid() = with(kit) {
        addPhotos()
        var view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        assertEquals(3, columns(view))
        // Two fingers spread apart: larger pictures, one column fewer.
        pinch(view, "101", 40f, 200f)
        // columns counts the distinct left edges of the tiles, so 2 means the three tiles now span
        // two x positions.
        assertTrue(until { columns(view) == 2 })

        // The trash screen, opened through the overflow menu, shows no tiles because nothing has
        // been deleted.
        click(view, "Additional icon")
        click(view, text = activity.getString(sus.test.myapp.R.string.dropdown_trash_text))
        assertTrue(until { tiles(view).isEmpty() })
        back(view)
        assertTrue(until { tiles(view).size == 3 && columns(view) == 2 })

        // close ends the first launch, so the 2 columns seen after the new start must come back
        // from state the first run left behind in the kit's shared preferences or database.
        close()
        view = startApp()
        assertTrue(until { tiles(view).size == 3 && columns(view) == 2 })
    }

    /** Taps the switch of the sorting dialog's group-by row, which only a finger reaches. */
    private fun GalleryTestKit.tapGroupBySwitch() {
        // Presses go to the last dialog still showing, since the sorting dialog is a separate
        // window from the activity's view.
        val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        // Finds the node whose text is the group-by label, then takes its parent's bounds as the
        // whole row.
        val row = dialogNodes().first { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)
            ?.any { it.text == activity.getString(sus.test.myapp.R.string.group_by_switch_text) } == true }.parent!!.boundsInRoot
        // Density turns the dp offsets into pixels: at density 2.0, 38 dp is 76 px.
        val dp = activity.resources.displayMetrics.density
        // Taps 38 dp in from the row's right edge and 2 dp below its centre, with a 50 ms hold
        // that counts as a tap and not a long press.
        pressAt(dialog, androidx.compose.ui.geometry.Offset(row.right - 38 * dp, row.center.y + 2 * dp), 50)
    }

    /**
     * Date order first (103, 102, 101); then name order, descending (103, 101, 102); grouping adds
     * the letter headers; a pin then moves 102 in front of the rest.
     */
    @Test
    fun theGridShowsANewSortGroupingOrPinAtOnce() = with(kit) {
        addPhotos()
        val view = startApp()
        assertTrue(until { tileIds(view) == listOf("103", "102", "101") })
        click(view, "Sort icon")
        clickNode(activity.getString(sus.test.myapp.R.string.sorting_dialog_option_name))
        // Names downwards: c, b, a.
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("103", "101", "102") })
        tapGroupBySwitch()
        assertTrue(texts(view).toString(), until { texts(view).containsAll(listOf("C", "B", "A")) })
        clickNode(activity.getString(sus.test.myapp.R.string.sorting_dialog_done))

        // An 800 ms hold is a long press that starts the selection; the 50 ms presses elsewhere
        // are taps.
        press(view, "102", 800)
        menu(view, sus.test.myapp.R.string.dropdown_pin_text)
        // After the pin, 102 leads and the others keep name order (103 = c before 101 = b); a
        // "Pinned" text appears on screen as well.
        assertTrue(tileIds(view).toString() + texts(view), until { tileIds(view) == listOf("102", "103", "101") && "Pinned" in texts(view) })
    }

    /**
     * The ascending option turns date order around (101, 102, 103, oldest first), and the choice
     * must outlast a restart.
     */
    @Test
    fun ascendingOrderIsShownAndKept() = with(kit) {
        addPhotos()
        var view = startApp()
        assertTrue(until { tileIds(view) == listOf("103", "102", "101") })
        click(view, "Sort icon")
        clickNode(activity.getString(sus.test.myapp.R.string.sorting_dialog_ascending))
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("101", "102", "103") })
        clickNode(activity.getString(sus.test.myapp.R.string.sorting_dialog_done))

        close()
        view = startApp()
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("101", "102", "103") })
    }

    /**
     * With four photos, the header's selection count is read from the screen texts: 2 after the
     * long-press drag, 3 after a tap, 4 after select all.
     */
    @Test
    fun longPressDragTapAndSelectAllSelectAndBackClears() = with(kit) {
        addPhotos()
        addPhoto(104, "/sdcard/DCIM/Camera/d.jpg", 10, 1700000400)
        val view = startApp()
        assertTrue(until { tiles(view).size == 4 })

        // A long press on 104 and a drag on over 103 select both.
        press(view, "104", 800, "103")
        // The drag in press goes through the centre of tile 103 in five move steps after the 800
        // ms hold on 104.
        assertTrue(texts(view).toString(), until { "2" in texts(view) })
        press(view, "101", 50)
        assertTrue(texts(view).toString(), until { "3" in texts(view) })
        click(view, "Select icon")
        assertTrue(texts(view).toString(), until { "4" in texts(view) })

        back(view)
        // Back ends the selection, so no count from 1 to 4 remains on screen.
        assertTrue(texts(view).toString(), until { texts(view).none { it in listOf("1", "2", "3", "4") } })
    }

    /**
     * Moves 101 to the trash through the delete dialog, restores it, then deletes it for good,
     * checking the grids, the removedImages table and the MediaStore.
     */
    @Test
    fun trashRestoreAndDeleteForGood() = with(kit) {
        val manager = withPhotos()
        // Both grids are created before the jobs run so that the refresh after each job updates
        // them; ids creates a grid only on first use.
        manager.ids("all_images")
        manager.ids("album__trash", GalleryTestKit.trash)

        // With "ask before moving to trash" on, the dialog asks first.
        val removeRequest = mutableStateOf(true)
        // The dialog is shown with removeRequest already true, as if the user had asked to delete
        // 101.
        show { app.gallery.ui.DeleteDialog(settings, mutableStateOf(""), removeRequest, theme, manager, selection("101")) }
        assertTrue(removeRequest.value)
        // The confirm click runs inside queued so the test waits until the removal it starts has
        // finished and the grids are refreshed.
        manager.queued { clickNode(activity.getString(sus.test.myapp.R.string.dialog_confirm_text)) }
        assertFalse(removeRequest.value)
        assertEquals(listOf("102"), manager.ids("all_images"))
        assertEquals(listOf("101"), manager.ids("album__trash"))
        // The removedImages table holds one row, with imageId 101.
        assertEquals(listOf("101"), manager.database.queryImageIds("SELECT * FROM removedImages", "imageId", null))

        // Restore goes through queueAction with a name, a factory for the coroutine and an empty
        // completion callback; afterwards 101 is back in date order after 102.
        manager.queued { queueAction("restoreImages", { RestoreImagesCoroutine(this, listOf(element("101")), true) }, {}) }
        assertEquals(listOf("102", "101"), manager.ids("all_images"))
        assertTrue(manager.ids("album__trash").isEmpty())

        // The permanent removal runs after the restore, so 101 is taken out of a normal grid. The
        // MediaStore query below then finds only 102's row.
        manager.queued { RemoveImageAction(this, activity)("101") }
        assertEquals(listOf("102"), manager.ids("all_images"))
        activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }
    }

    /**
     * A hidden photo leaves the all-photos grid. The kit's allImages filter still lets it through
     * while manager.loading is true, which is what ToggleSelectionAction turns on here.
     */
    @Test
    fun hiddenPhotosLeaveTheGridUntilShowHiddenIsOn() = with(kit) {
        val manager = withPhotos()
        manager.ids("all_images")
        manager.queued { ToggleHideAllImagesAction(selection("101"), this, "all_images")() }
        // After hiding, only 102 remains, since the filter drops isHidden "true" while loading is
        // false.
        assertEquals(listOf("102"), manager.ids("all_images"))

        manager.queued { ToggleSelectionAction(this)() }
        // The test expects loading to be true after the toggle, so the hidden 101 is listed again
        // in date order.
        assertTrue(manager.loading)
        assertEquals(listOf("102", "101"), manager.ids("all_images"))

        manager.queued { ToggleHideAllImagesAction(selection("101"), this, "all_images")() }
        // Toggling again removes the isHidden key altogether rather than storing "false".
        assertEquals(null, manager.element("101").characteristics["isHidden"])
    }

    /**
     * Opens the overflow menu, then clicks the entry whose text is string resource item; the
     * caller has usually selected photos first.
     */
    private fun GalleryTestKit.menu(view: android.view.View, item: Int) {
        click(view, "Additional icon")
        click(view, text = activity.getString(item))
    }

    /**
     * The pin method and the code "1234" are written before startApp so the launch reads them. A
     * blocked photo then leaves the grid and can only be seen in blockedAlbum after the right code
     * is entered.
     */
    @Test
    fun aBlockedPhotoWaitsInTheBlockedAlbumBehindThePin() = with(kit) {
        // settingsData is a map of setting name to a map of fields; the method is stored under
        // "value" and saved explicitly.
        settings.settingsData["block_method"]!!["value"] = "pin_code"
        settings.saveSettings()
        prefs.edit().putString("pin_code", "1234").commit()
        addPhotos()
        val view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        press(view, "101", 800)
        menu(view, sus.test.myapp.R.string.dropdown_block_text)
        // Blocking 101 leaves 103 and 102 in the grid.
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("103", "102") })

        click(view, "bottom navigation albums logo")
        assertTrue(descriptions(view).toString(), until { "blockedAlbum" in descriptions(view) })
        press(view, "blockedAlbum", 50)
        val pinHeader = activity.getString(sus.test.myapp.R.string.pin_password_header_text)
        assertTrue(texts(view).toString(), until { pinHeader in texts(view) })
        "1235".forEach { click(view, text = "$it"); texts(view) }
        // The wrong code "1235" leaves the pin header up and shows no tiles.
        assertTrue(pinHeader in texts(view) && tiles(view).isEmpty())
        "1234".forEach { click(view, text = "$it"); texts(view) }
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("101") })

        press(view, "101", 800)
        menu(view, sus.test.myapp.R.string.dropdown_unblock_text)
        // The album screen, whose header shows the selection count "1", has left.
        assertTrue(texts(view).toString(), until { pinHeader in texts(view) && tiles(view).isEmpty() })
        "1234".forEach { click(view, text = "$it"); texts(view) }
        // After the unblock, the code is asked for once more; once it is entered, the pin screen
        // is gone and no tiles are shown.
        assertTrue(until { tiles(view).isEmpty() && pinHeader !in texts(view) })
        click(view, "bottom navigation images logo")
        // Back on the images tab, 101 is in the main grid again in date order.
        assertTrue(texts(view).toString() + descriptions(view), until { tileIds(view) == listOf("103", "102", "101") })
    }

    /**
     * Pinned photos lead in the order they were pinned, can be reordered by dragging a pin icon,
     * and return to date order when unpinned.
     */
    @Test
    fun pinnedPhotosLeadAndCanBeReordered() = with(kit) {
        addPhotos()
        val view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        // Long-presses the tile to select it, then picks the given menu entry.
        fun pinOrUnpin(id: String, item: Int) { press(view, id, 800); menu(view, item) }
        pinOrUnpin("101", sus.test.myapp.R.string.dropdown_pin_text)
        // Only 101 is pinned, so it leads while the rest stay newest first: 103, then 102.
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("101", "103", "102") })
        pinOrUnpin("102", sus.test.myapp.R.string.dropdown_pin_text)
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("101", "102", "103") })

        // The pin icon of 102 dragged one tile to the left puts 102 before 101; each move waits for the pin it queued.
        val pin = nodes(view).filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription) == listOf("Pinned") }
            .maxBy { it.boundsInRoot.left }.boundsInRoot.center
        // Starts at the centre of the rightmost "Pinned" icon, which belongs to 102, and ends one
        // tile width to the left: with 300 px tiles, a centre at x = 450 is moved to x = 150.
        drag(view, pin, pin - androidx.compose.ui.geometry.Offset(tiles(view)[0].boundsInRoot.width, 0f), stepMs = 30)
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("102", "101", "103") })

        pinOrUnpin("102", sus.test.myapp.R.string.dropdown_unpin_text)
        // Unpinning 102 returns it to its date place after 103, while 101 stays pinned in front.
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("101", "103", "102") })
    }

    /**
     * Creates an album through the "+" dialog, renames it, opens it, deletes it, and after a
     * restart finds it on the trash screen.
     */
    @Test
    fun albumsAreCreatedRenamedOpenedAndDeleted() = with(kit) {
        addPhotos()
        var view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        fun openAlbums(shown: String) {
            click(view, "bottom navigation albums logo")
            assertTrue(descriptions(view).toString(), until { shown in descriptions(view) })
        }
        openAlbums("downloadsAlbum")
        // The "+" button asks for a name: an empty one or one taken is refused, the dialog staying for the next.
        nodes(view).last { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // The same confirm string serves the create, rename and delete dialogs.
        val confirm = activity.getString(sus.test.myapp.R.string.dialog_confirm_text)
        // Each name is typed into the same dialog and confirmed in turn; setText and clickNode
        // look in the last dialog still showing, so the loop works only if the refused names keep
        // it open.
        listOf("", "downloadsAlbum", "trips").forEach { setText(it); clickNode(confirm) }
        assertTrue(descriptions(view).toString(), until { "trips" in descriptions(view) })

        press(view, "trips", 800)
        menu(view, sus.test.myapp.R.string.dropdown_rename_text)
        setText("travel")
        clickNode(confirm)
        assertTrue(descriptions(view).toString(), until { "travel" in descriptions(view) && "trips" !in descriptions(view) })
        // The confirmed rename ends the selection: the header shows its title and the menu opens.
        val albumsHeader = activity.getString(sus.test.myapp.R.string.albums_screen_header_title)
        // The albums header title reappears only when no album is selected, so it shows that the
        // rename ended the selection.
        assertTrue(texts(view).toString(), until { albumsHeader in texts(view) })
        click(view, "Additional icon")
        val trash = activity.getString(sus.test.myapp.R.string.dropdown_trash_text)
        assertTrue(texts(view).toString(), until { trash in texts(view) })
        // Back closes the menu; a tap then opens the album.
        back(view)
        press(view, "travel", 50)
        // The tap opened the album: its name is shown and the albums header is gone.
        assertTrue(texts(view).toString(), until { "travel" in texts(view) && albumsHeader !in texts(view) })

        // Once the screen's transition ends, the renamed tile is selected and deleted under its new name.
        back(view)
        assertTrue(texts(view).toString(), until { albumsHeader in texts(view) })
        // Advances the looper clock by 1 s so the screen transition ends before the long press;
        // pressing during the transition does not select the tile.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000))
        press(view, "travel", 800)
        menu(view, sus.test.myapp.R.string.dropdown_delete_text)
        clickNode(confirm)
        // Only the new album is gone; the default downloadsAlbum is still listed.
        assertTrue(descriptions(view).toString(), until { "travel" !in descriptions(view) && "downloadsAlbum" in descriptions(view) })
        // The album stays in the trash after a restart.
        close()
        view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        openAlbums("downloadsAlbum")
        assertFalse(descriptions(view).toString(), "travel" in descriptions(view))
        click(view, "Additional icon")
        click(view, text = trash)
        // The trash screen lists the deleted album by name after the restart.
        assertTrue(descriptions(view).toString(), until { "travel" in descriptions(view) })
    }

    /**
     * Copies 101 and 102 into a new album, moves 101 from there to downloadsAlbum, checks this
     * after a restart, then sets the album cover and reads it from the albums table.
     */
    @Test
    fun photosAreCopiedAndMovedIntoAnAlbumThroughTheAlbumSelectScreen() = with(kit) {
        addPhotos()
        var view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        press(view, "101", 800)
        // A 50 ms tap while in selection mode adds 102 to the selection.
        press(view, "102", 50)
        menu(view, sus.test.myapp.R.string.dropdown_copy_to_album_text)
        // The album-select screen's own "+" button creates the album to copy into.
        fun plusButton() = nodes(view).lastOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button }
        // Waits for the album-select screen, recognised by the default downloadsAlbum tile and a
        // button node.
        assertTrue(until { "downloadsAlbum" in descriptions(view) && plusButton() != null })
        plusButton()!!.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        setText("trips")
        clickNode(activity.getString(sus.test.myapp.R.string.dialog_confirm_text))
        assertTrue(descriptions(view).toString(), until { "trips" in descriptions(view) })
        texts(view)
        press(view, "trips", 50)
        // The album-select screen of the albums has left, its own Ready button with it.
        val albumsHeader = activity.getString(sus.test.myapp.R.string.albums_screen_header_title)
        assertTrue(texts(view).toString(), until { "downloadsAlbum" !in descriptions(view) && albumsHeader !in texts(view) })
        // Each texts call idles the main looper for 100 ms, so five calls advance it by 500 ms
        // before Ready is clicked.
        repeat(5) { texts(view) }
        click(view, "Ready icon")
        // Back on the grid, all three tiles show and the selection count "2" is gone.
        assertTrue(texts(view).toString(), until { tiles(view).size == 3 && "2" !in texts(view) })

        fun openTrips() {
            click(view, "bottom navigation albums logo")
            assertTrue(descriptions(view).toString(), until { "trips" in descriptions(view) })
            press(view, "trips", 50)
        }
        openTrips()
        // The copy put 102 and 101 in the album, listed newest first.
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("102", "101") })
        press(view, "101", 800)
        menu(view, sus.test.myapp.R.string.dropdown_move_to_album_text)
        assertTrue(until { "downloadsAlbum" in descriptions(view) })
        texts(view)
        press(view, "downloadsAlbum", 50)
        assertTrue(texts(view).toString(), until { "trips" !in descriptions(view) && albumsHeader !in texts(view) })
        repeat(5) { texts(view) }
        click(view, "Ready icon")
        // The move takes 101 out of the album, leaving 102.
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("102") })

        close()
        view = startApp()
        assertTrue(until { tiles(view).size == 3 })
        openTrips()
        assertTrue(tileIds(view).toString(), until { tileIds(view) == listOf("102") })
        // The album's cover can then be set from one of its photos.
        press(view, "102", 800)
        menu(view, sus.test.myapp.R.string.dropdown_set_cover_text)
        // Reads the album's cover straight from the app's album database, by album name.
        fun cover() = app.db.AlbumDatabase(activity).readableDatabase
            .rawQuery("SELECT coverPath FROM albums WHERE name = ?", arrayOf("trips")).use { it.moveToFirst(); it.getString(0) }
        // 102 was added with the path of a.jpg, so that is the cover expected once the job
        // finishes.
        assertTrue(until { cover() == "/sdcard/DCIM/Camera/a.jpg" })
    }

    /**
     * The rename waits for the system's write-access request: the path and display name change
     * only once that request returns RESULT_OK.
     */
    @Test
    fun aPhotoIsRenamedOnceWriteAccessIsGranted() = with(kit) {
        val manager = withPhotos()
        manager.ids("all_images")
        val renameRequest = mutableStateOf(true)
        // 101 is shown as the selected photo and the dialog starts open.
        val view = show { app.gallery.ui.RenameDialog(mutableStateOf("101"), renameRequest, theme, "all_images", manager) }
        setText("holiday")
        clickNode(activity.getString(sus.test.myapp.R.string.dialog_confirm_text))
        assertFalse(renameRequest.value)
        // The system asks for write access; nothing changes until it is granted.
        val host = view.findViewById<android.view.View>(android.R.id.content)!!.context as androidx.activity.ComponentActivity
        // Robolectric records the last IntentSender request, and its request code is needed to
        // answer it.
        val request = shadowOf(host).lastIntentSenderRequest
        assertEquals("/sdcard/DCIM/Camera/b.jpg", manager.element("101").pathToFile)

        // The result is sent inside queued so the test waits for the rename it starts.
        manager.queued { host.activityResultRegistry.dispatchResult(request.requestCode, android.app.Activity.RESULT_OK, null) }
        // The new base name keeps the old extension and directory.
        assertEquals("/sdcard/DCIM/Camera/holiday.jpg", manager.element("101").pathToFile)
        activity.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = 101", null, null)!!.use {
            it.moveToFirst()
            assertEquals("holiday", it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)))
        }
    }

    /**
     * Sharing two URIs starts a chooser that wraps an ACTION_SEND_MULTIPLE with both streams;
     * editing 101 starts ACTION_EDIT on its content URI.
     */
    @Test
    fun shareAndEditStartTheirIntents() = with(kit) {
        val uri = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), 101)
        OpenSelectedPhotosAction(mutableStateOf(false), listOf(uri, uri), activity)()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // Both entries are counted even though they are the same URI.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)

        EditImageAction(mutableStateOf("101"), activity)()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_EDIT, edit.action)
        // The edit intent's data is the MediaStore URI of 101, built from the numeric id the
        // action was given.
        assertEquals(uri, edit.data)
    }

    /**
     * The grid screen gets its list entry through noSelectionMenu; list view shows file names the
     * tile view does not. The search icon navigates with the grid id, and SearchScreen narrows the
     * photos as the query changes.
     */
    @Test
    fun listViewTogglesAndSearchFindsPhotosByName() = with(kit) {
        val manager = withPhotos()
        // Waits until the grid has drawn both photos, so the texts check is not made before the
        // tiles exist.
        val view = showGrid(manager, mutableStateOf(3), listOf(sus.test.myapp.R.string.dropdown_list_text), showSearchButton = true)
        assertFalse(texts(view).contains("b.jpg"))
        click(view, "Additional icon")
        click(view, text = activity.getString(sus.test.myapp.R.string.dropdown_list_text))
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("a.png", "b.jpg")))

        click(view, "Search icon")
        // The route stays in its pattern form; the grid id comes in the back stack entry's
        // arguments.
        assertEquals("search/{gridId}", route)
        assertEquals("all_images", navController.currentBackStackEntry!!.arguments!!.getString("gridId"))

        // The search screen that route shows keeps the photos whose file name holds the typed text.
        val search = show {
            app.screens.SearchScreen(manager, "all_images", navigation, mutableStateOf(false), theme,
                app.navigation.PurchaseDatabase(activity, {}, prefs, com.smartlook.android.core.api.Smartlook.instance),
                settings, prefs, mutableStateOf(3))
        }
        // Only the two photo ids count, so icon descriptions do not change the shown set.
        val shown = { descriptions(search).filter { it == "101" || it == "102" }.toSet() }
        // Shadows the kit's until: polls for 10 s of real time and uses the query as the failure
        // message.
        fun until(expected: Set<String>, query: String) {
            val end = System.currentTimeMillis() + 10_000
            while (shown() != expected && System.currentTimeMillis() < end) Thread.sleep(10)
            assertEquals(query, expected, shown())
        }
        fun type(query: String, expected: Set<String>) {
            // The search field is the first node on the search screen that takes SetText.
            val field = nodes(search).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null }
            field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(query))
            until(expected, query)
        }
        // With an empty query both photos show.
        until(setOf("101", "102"), "")
        // "A.P" in capitals still finds a.png (102), so letter case does not prevent a match.
        type("A.P", setOf("102"))
        // A shorter query brings back the photos the longer one left out.
        type("a", setOf("101", "102"))
        // A query of the same length is searched anew.
        type("b", setOf("101"))
    }

    /**
     * Sets hidden, blocked, trashed, album and pin state through the app's actions, then checks
     * that a new manager loading from the same database reads every one back.
     */
    @Test
    fun hiddenBlockedTrashedPinnedAndAlbumStateComesBackAfterARestart() = with(kit) {
        // 103 and 104 are added first; withPhotos then adds 101 and 102 and loads all four.
        kit.addPhoto(103, "/sdcard/DCIM/Camera/c.jpg", 10, 1700000300)
        kit.addPhoto(104, "/sdcard/DCIM/Camera/d.jpg", 10, 1700000400)
        val manager = withPhotos()
        manager.ids("all_images")
        manager.queued { ToggleHideAllImagesAction(selection("101"), this, "all_images")() }
        manager.queued { queueAction("blockImages", { app.grid.modifications.BlockImagesCoroutine(this, listOf(element("102")), true) }, {}) }
        manager.queued { processSelection(selection("103"), mutableStateOf(""), RemoveImagesAction(defaultGridList, this)) }
        // Creates the album trips under rootAlbum; 104 is then moved into it.
        manager.queued { CreateAlbumAction(mutableStateOf(true), mutableStateOf("trips"), this, "rootAlbum")() }
        manager.queued { MoveImagesToAlbum(mutableStateOf(true), mutableStateOf(false), mutableStateOf("trips"), this, mutableStateOf(""), selection("104"), "")() }
        manager.queued { pinElement(this, "all_images", "104") }

        // A second manager over the same database and settings stands for the app after a restart.
        val restarted = manager()
        restarted.queued { loadImages() }
        val characteristics = { id: String -> restarted.element(id).characteristics }
        assertEquals("true", characteristics("101")["isHidden"])
        assertEquals("true", characteristics("102")["isBlocked"])
        assertEquals("true", characteristics("103")["isDeleted"])
        assertEquals("true", characteristics("104")[AlbumKeys.albumPathMapper("trips")])
        // 101, 102 and 103 are dropped by the allImages filter's hidden, blocked and deleted
        // checks, leaving 104.
        assertEquals(listOf("104"), restarted.ids("all_images"))
        assertEquals(listOf("104"), restarted.getPinnedElements("all_images"))
        // The album itself is an element of defaultGridList, with id trips and isAlbum "true".
        assertTrue(restarted.defaultGridList.any { it.id == "trips" && it.characteristics["isAlbum"] == "true" })

        // The pins of a renamed album's grid follow it.
        val trips = AlbumKeys.albumKeyMapper("trips")
        // The trips grid is created before the pin so there is a grid to pin into.
        restarted.ids(trips)
        restarted.queued { pinElement(this, trips, "104") }
        restarted.queued { app.gallery.ui.RenameAlbumConfirm(mutableStateOf(true), mutableStateOf("travel"), this, "trips")() }
        // Another fresh manager, loaded once, reads the pins back under the renamed album's key.
        val renamed = manager().also { it.queued { loadImages() } }
        renamed.ids(AlbumKeys.albumKeyMapper("travel"))
        assertEquals(listOf("104"), renamed.getPinnedElements(AlbumKeys.albumKeyMapper("travel")))
    }

    /**
     * With no photos, a first manager prepares the default album grids and the art-style images.
     */
    @Test
    fun firstStartPreparesTheDefaultAlbumsAndArtImages() = with(kit) {
        val manager = manager()
        assertTrue(manager.gridListeners.keys.containsAll(
            listOf("rootAlbum", "blockedAlbum", "artStylesAlbum", "screenshotsAlbum", "downloadsAlbum")))
        val art = manager.defaultGridList.filter { it.characteristics[AlbumKeys.albumPathMapper("artStylesAlbum")] == "true" }
        // The test expects 11 elements in the artStylesAlbum album.
        assertEquals(11, art.size)
        // That album's cover is the path of the last of those elements.
        assertEquals(art.last().pathToFile, manager.gridListeners["artStylesAlbum"]!!.coverPath)
    }

    /**
     * Starting the all-files request launches the settings intent and runs the dismissal, which
     * hides the prompt and stores "false" as a string in the preferences.
     */
    @Test
    fun allFilesAccessIsRequestedOnceAndDismissalIsKept() = with(kit) {
        val shown = mutableStateOf(true)
        StartManageStorageRequest(activity, Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION),
            DismissSdCardRequest(prefs, shown))()
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        assertFalse(shown.value)
        assertEquals("false", prefs.getString("is_sd_card_request_shown", null))
    }
}
