package app.screens

import android.content.Intent
import android.net.Uri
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
 * The full-screen viewer from the app's start on a phone-sized screen: a photo of the grid
 * tapped, then the viewer's own gestures and buttons. One test a class: each starts the app afresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewerJobsTest {
    private val kit = GalleryTestKit()

    @After
    fun close() = kit.close()

    /** A swipe and a tapped thumbnail each make their photo the shown one, which the header names and Share sends. */
    @Test
    fun swipeAndThumbnailChooseTheShownPhoto() = with(kit) {
        val view = startOnPhotos("sunset.jpg", "halves.jpg", "third.jpg")
        press(view, "102", 50)
        assertTrue(until(view) { "halves.jpg" in it })
        drag(view, androidx.compose.ui.geometry.Offset(380f, 300f), androidx.compose.ui.geometry.Offset(20f, 300f))
        assertTrue(until(view) { "sunset.jpg" in it })

        // The strip of thumbnails above the bottom buttons, newest first.
        val thumbnails = nodes(view).filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.boundsInRoot.height in 60f..100f }
        pressAt(view, thumbnails.minBy { it.boundsInRoot.left }.boundsInRoot.center, 50)
        assertTrue(until(view) { "third.jpg" in it })
        // The bottom buttons: delete, edit, share.
        nodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top > 600f && it.boundsInRoot.bottom < 850f }
            .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("third.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)
    }
}
