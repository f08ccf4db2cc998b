package app.haircolor

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** Shows a screen in an activity and drives it through its semantics and touch events. */
class ScreenDriver {
    init {
        // A test before may have left Compose's UI dispatcher waiting on a frame its looper
        // dropped; a frame asked for through it lets it run again.
        CoroutineScope(Dispatchers.Unconfined).launch { AndroidUiDispatcher.Main[MonotonicFrameClock]!!.withFrameNanos { } }
    }

    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()

    /**
     * Ends the activity, so its compositions and their animations stop, and runs the frame they
     * asked for: Compose's main-thread dispatcher outlives the test and waits for that frame.
     */
    fun close() {
        controller.pause().stop().destroy()
        idle(100)
    }

    fun show(content: @Composable () -> Unit) {
        activity.setContent { content() }
        // Drawn every 10 ms, as a device draws each frame: some screens measure while drawing.
        repeat(5) { idle(10) }
    }

    /**
     * Runs the main looper's tasks due within [ms] from now, at most 3000 (the crop tip and the
     * loading icons animate for ever, so the looper never runs dry).
     */
    fun idle(ms: Long = 50) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = SystemClock.uptimeMillis() + ms
        var tasks = 0
        while (tasks++ < 3000) {
            val next = looper.nextScheduledTaskTime.toMillis()
            if (next == 0L || next > end) break
            looper.runOneTask()
        }
        val now = SystemClock.uptimeMillis()
        if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now))
        if (!activity.isDestroyed) draw()
    }

    /** Draws the window as the screen would, so draw-time code (sizes measured while drawing) runs. */
    fun draw(): android.graphics.Bitmap {
        val v = activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(maxOf(1, v.width), maxOf(1, v.height), android.graphics.Bitmap.Config.ARGB_8888)
        v.draw(android.graphics.Canvas(bitmap))
        return bitmap
    }

    /** The activity's window and the dialogs shown over it. */
    private fun roots(): List<SemanticsNode> =
        (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { roots(it) }

    private fun roots(v: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        if (v is RootForTest) out += v.semanticsOwner.unmergedRootSemanticsNode
        if (v is ViewGroup) for (i in 0 until v.childCount) out += roots(v.getChildAt(i))
        return out
    }

    private fun all(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        roots().forEach { walk(it) }
        return out
    }

    fun dump(): String = all().joinToString("\n") { n -> "${n.id} ${n.boundsInWindow} t=${n.config.getOrNull(SemanticsProperties.Text)} cd=${n.config.getOrNull(SemanticsProperties.ContentDescription)} click=${n.config.getOrNull(SemanticsActions.OnClick) != null}" }
    fun texts(): List<String> = all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun matches(n: SemanticsNode, label: String): Boolean =
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true

    /** The node showing [label] (text or content description). */
    fun node(label: String): SemanticsNode = all().firstOrNull { matches(it, label) } ?: error("no '$label' in ${texts()}")

    fun has(label: String): Boolean = all().any { matches(it, label) }

    /** Clicks the innermost clickable that shows [label]. */
    fun click(label: String) {
        fun hasLabel(n: SemanticsNode): Boolean = matches(n, label) || n.children.any { hasLabel(it) }
        fun find(n: SemanticsNode): SemanticsNode? {
            val inner = n.children.firstNotNullOfOrNull { find(it) }
            return inner ?: if (n.config.getOrNull(SemanticsActions.OnClick) != null && hasLabel(n)) n else null
        }
        val node = roots().firstNotNullOfOrNull { find(it) } ?: error("nothing clickable shows '$label' in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private val target: View get() = activity.window.decorView

    private fun touch(action: Int, p: Offset, down: Long) {
        val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.x, p.y, 0)
        target.dispatchTouchEvent(e)
        e.recycle()
    }

    /** A one-finger drag through [points] (window pixels). */
    fun drag(points: List<Offset>) {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, points.first(), down)
        idle(20)
        points.drop(1).forEach { touch(MotionEvent.ACTION_MOVE, it, down); idle(20) }
        touch(MotionEvent.ACTION_UP, points.last(), down)
        idle()
    }

    /** The sliders on screen, in layout order. */
    fun sliders(): List<SemanticsNode> = all().filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }

    fun setSlider(value: Float, index: Int = 0) {
        sliders()[index].config[SemanticsActions.SetProgress].action!!.invoke(value)
        idle(500)
    }

    fun tap(p: Offset) = hold(p, 50)

    /** Presses at [p], holds for [ms], then releases. */
    fun hold(p: Offset, ms: Long, whileHeld: () -> Unit = {}) {
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, p, down)
        idle(ms)
        whileHeld()
        touch(MotionEvent.ACTION_UP, p, down)
        idle()
    }

    val width: Int get() = target.width
    val height: Int get() = target.height
}
