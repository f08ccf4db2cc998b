package app.screens

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.grid.GalleryTestKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The full-screen viewer (C1) and the enhancement screen (C4) from the app's start, on a phone-sized
 * screen: the grid's photo tapped, then the viewer's own gestures and buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewerJobsTest {
    private val kit = GalleryTestKit()

    @After
    fun close() = kit.close()

    /** The app started on the grid of three photos, newest first: third, halves, sunset. */
    private fun start(): View = with(kit) {
        val dcim = Environment.getExternalStorageDirectory().path + "/DCIM"
        addPhoto(101, "$dcim/sunset.jpg", 2048, 1700000100)
        addPhoto(102, "$dcim/halves.jpg", 2048, 1700000200)
        addPhoto(103, "$dcim/third.jpg", 2048, 1700000300)
        val view = startApp()
        val end = System.currentTimeMillis() + 20_000
        while (!descriptions(view).containsAll(listOf("101", "102", "103")) && System.currentTimeMillis() < end) Thread.sleep(10)
        return view
    }

    /** The centres of the viewer's thumbnail strip, left to right. */
    private fun thumbnails(view: View): List<Offset> = kit.nodes(view)
        .filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.boundsInRoot.height in 60f..100f }
        .map { it.boundsInRoot.center }.sortedBy { it.x }

    /** The viewer's bottom buttons (delete, edit, share), left to right. */
    private fun bottomButtons(view: View) = kit.nodes(view)
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top > 600f && it.boundsInRoot.bottom < 850f }
        .sortedBy { it.boundsInRoot.left }

    private fun sharedNames(): List<String?> {
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        return if (send.action == Intent.ACTION_SEND) listOf(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)
            else send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { it.lastPathSegment }
    }

    /** C1: a swipe and a tapped thumbnail each make their photo the shown one, which the header names and Share sends. */
    @Test
    fun swipeAndThumbnailChooseTheShownPhoto() = with(kit) {
        val view = start()
        press(view, "102", 50)
        assertTrue(texts(view).toString(), texts(view).contains("halves.jpg"))
        drag(view, Offset(380f, 300f), Offset(20f, 300f))
        assertTrue(texts(view).toString(), texts(view).contains("sunset.jpg"))

        press(view, thumbnails(view)[0], 50)
        assertTrue(texts(view).toString(), texts(view).contains("third.jpg"))
        bottomButtons(view).last().config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("third.jpg"), sharedNames())
    }
}
