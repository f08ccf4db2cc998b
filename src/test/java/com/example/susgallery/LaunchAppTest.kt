package com.example.susgallery

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import sus.test.myapp.R

/**
 * Starts the app from its launcher: SplashActivity, then the NavigationActivity it hands over to.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchAppTest {

    private fun launch(): NavigationActivity {
        // Frames only as the clock moves, so the screens' endless animations can't hold the looper.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component?.className)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        // 3 s of frames: a paused clock runs one frame per step.
        repeat(190) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
        return activity
    }

    @Test
    fun firstStartShowsOnboardingAndTheNextStartThePhotoGrid() {
        val first = launch()
        val firstTexts = texts(first.window.decorView)
        println("first start: $firstTexts")
        screenshot(first.window.decorView, "launch.png")
        assertTrue(firstTexts.toString(), firstTexts.contains(first.getString(R.string.onboarding_start_main_text)))

        val second = launch()
        val secondTexts = texts(second.window.decorView)
        println("second start: $secondTexts")
        screenshot(second.window.decorView, "launch-second.png")
        assertTrue(secondTexts.toString(), !secondTexts.contains(second.getString(R.string.onboarding_start_main_text)))
    }

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun visit(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach { visit(it) }
        }
        fun walk(v: View) {
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            if (v is RootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        walk(root)
        return out
    }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
