package app.screens

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.grid.GalleryTestKit
import com.smartlook.android.core.api.Smartlook
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The enhancement screen, reached by the bottom bar from the app's start, on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class EnhancementOffersTest {
    private val kit = GalleryTestKit()

    @After
    fun close() = kit.close()

    /** The offer cards stand above the bottom bar, and a tap on the first opens the photo picker. */
    @Test
    fun offerCardsAreOnScreenAndOpenThePicker() = with(kit) {
        val view = startOnPhotos("sunset.jpg")
        val bar = nodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top >= 835f }
        bar.maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
        val name = activity.getString(sus.test.myapp.R.string.color_correction_enhancement_purchase_name)
        assertTrue(until(view) { it.count { text -> text == name } == 2 })

        // The card's name, under the carousel, and the card above it, all over the bottom bar.
        val cardName = nodes(view).filter { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == name } == true }
            .maxBy { it.boundsInRoot.top }.boundsInRoot
        assertTrue(cardName.toString(), cardName.top > 420f && cardName.bottom <= 835f)
        pressAt(view, androidx.compose.ui.geometry.Offset(cardName.center.x, cardName.top - 100f), 50)
        assertTrue(until(view) { Smartlook.instance.trackedEvents.last { e -> e.name == "navigate" }.properties["destination"]!!.startsWith("photoSelect/") })
    }
}
