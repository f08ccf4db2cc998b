package app.screens

import android.content.Intent
import android.net.Uri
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

/** Several photos selected in the full-screen viewer, from the app's start, keep the viewer's actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ViewerSelectionTest {
    private val kit = GalleryTestKit()

    @After
    fun close() = kit.close()

    /** The viewer's bottom buttons (delete, edit, share), left to right. */
    private fun bottomButtons(view: View) = kit.nodes(view)
        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top > 600f && it.boundsInRoot.bottom < 850f }
        .sortedBy { it.boundsInRoot.left }

    /** A long press selects the shown photo, a thumbnail shows another to tap into the selection; both are shared, then trashed. */
    @Test
    fun selectedPhotosAreSharedAndTrashed() = with(kit) {
        val view = startOnPhotos("sunset.jpg", "halves.jpg", "third.jpg")
        press(view, "102", 50)
        assertTrue(until(view) { "halves.jpg" in it })
        pressAt(view, Offset(200f, 300f), 800)
        assertTrue(until(view) { "1" in it })
        // The strip of thumbnails, newest first: sunset is the last.
        val sunset = nodes(view).filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") && it.boundsInRoot.height in 60f..100f }
            .maxBy { it.boundsInRoot.left }
        pressAt(view, sunset.boundsInRoot.center, 50)
        assertTrue(until(view) { "Not selected" in it && "Selected" !in it })
        pressAt(view, Offset(200f, 300f), 50)
        assertTrue(until(view) { "2" in it })

        bottomButtons(view).last().config[SemanticsActions.OnClick].action!!.invoke()
        val send = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(setOf("halves.jpg", "sunset.jpg"), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { it.lastPathSegment }.toSet())

        bottomButtons(view).first().config[SemanticsActions.OnClick].action!!.invoke()
        clickNode(activity.getString(sus.test.myapp.R.string.dialog_confirm_text))
        assertTrue(until(view) { "third.jpg" in it && "2" !in it })
        click(view, "Back button")
        assertTrue(until(view) { "103" in it && "102" !in it && "101" !in it })
    }
}
