/*
 * Renders SusAlertDialog with an input inside a plain ComponentActivity and checks the hint and
 * the typed text through the semantics tree of the dialog window that is showing. A
 * NavigationActivity is built without being created and serves only as the activity argument of
 * ThemesFactory. The system UI controller is captured from a first setContent on the host. Every
 * read first flushes snapshot writes and idles the main looper, because the dialog composes in its
 * own window.
 */
package alert

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation.ThemesFactory
import com.example.susgallery.NavigationActivity
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The alert dialog's input field (album names, problem reports): hint while empty, then the typed text. */
@RunWith(RobolectricTestRunner::class)
class AlertInputFieldTest {
    /**
     * sendApplyNotifications pushes state writes made outside composition, such as the one SetText
     * makes, to the recomposer. idleFor then advances the paused main looper by 100 ms so the
     * pending frame and layout work runs.
     */
    private fun settle() {
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Walks the decor view of the last dialog that is still showing, finds each Compose root and
     * flattens its unmerged semantics tree depth first. Nodes merged into a parent are therefore
     * still listed. last throws if no dialog is showing.
     */
    private fun dialogNodes(): List<SemanticsNode> {
        settle()
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach { collect(it) } }
        fun visit(v: View) {
            if (v is RootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        return out
    }

    /**
     * Collects the Text property of every node; a node without it adds nothing.
     */
    private fun texts() = dialogNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test
    fun inputFieldShowsTheHintUntilTextIsTyped() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).get()
        var systemUi: SystemUiController? = null
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // This first content exists only to get a SystemUiController out of composition; settling
        // lets it run, so systemUi is set before the !! below.
        host.get().setContent { systemUi = rememberSystemUiController() }
        settle()
        // The subscribed callback is an empty lambda, and the scope uses a SupervisorJob, so one
        // failed child does not cancel the others.
        val theme = ThemesFactory(systemUi!!, activity, {}, CoroutineScope(SupervisorJob() + Dispatchers.Main))
        val input = mutableStateOf("")
        // A second setContent replaces the first content with the dialog, which is shown and has
        // an input bound to input.
        host.get().setContent {
            SusAlertDialog(theme = theme, showDialog = true, mainText = "Report", confirmText = "Send",
                declineText = "Cancel", showInput = true, inputState = input, inputPlaceholder = "Additional details...")
        }
        // While input is empty, the hint is among the visible texts.
        assertTrue(texts().contains("Additional details..."))

        // The field is the node that offers SetText; it is focused before the text is set.
        val field = dialogNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.RequestFocus].action!!.invoke()
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("blurry face"))
        settle()

        assertEquals("blurry face", input.value)
        // The nodes are queried again after settling so the check reads the recomposed tree
        // instead of the earlier node.
        val shown = dialogNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals("blurry face", shown.config[SemanticsProperties.EditableText].text)
        assertFalse(texts().contains("Additional details..."))
    }
}
