package com.example.susgallery

import android.graphics.Bitmap
import android.Manifest
import android.content.Context
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation.SettingsDataModel
import com.smartlook.android.core.api.Smartlook
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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

    private val started = mutableListOf<ActivityController<NavigationActivity>>()

    // Compose's frame dispatcher is shared by all tests: it must not be left waiting on a frame that
    // the next test's fresh looper would never run.
    @After
    fun closeActivities() {
        started.forEach { it.pause().stop().destroy() }
        frames(60)
    }

    private fun launch(): NavigationActivity {
        val activity = launchFromSplash().also { started += it }.get()
        // 3 s of frames: a paused clock runs one frame per step.
        frames(190)
        return activity
    }

    @Test
    fun firstStartShowsOnboardingAndTheNextStartThePhotoGrid() {
        val first = launch()
        val firstTexts = texts(first.window.decorView)
        println("first start: $firstTexts")
        screenshot(first.window.decorView, "launch.png")
        assertTrue(firstTexts.toString(), firstTexts.contains(first.getString(R.string.onboarding_start_main_text)))
        assertTrue(bottomBar(first).isEmpty())

        // The five onboarding pages, then the points offer, which its close button leaves for the grid.
        repeat(6) {
            nodes(first.window.decorView).last { it.config.getOrNull(SemanticsActions.OnClick) != null && ownTexts(it).isEmpty() }
                .config[SemanticsActions.OnClick].action!!.invoke()
            frames(120)
        }
        assertEquals("images", lastDestination())
        assertEquals(5, bottomBar(first).size)

        // Storage access granted, as a person does when the grid first asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val second = launch()
        val secondTexts = texts(second.window.decorView)
        println("second start: $secondTexts")
        screenshot(second.window.decorView, "launch-second.png")
        assertTrue(secondTexts.toString(), !secondTexts.contains(second.getString(R.string.onboarding_start_main_text)))
        assertEquals(5, bottomBar(second).size)
    }

    @Test
    fun theBottomBarMovesBetweenItsFivePlaces() {
        val activity = launch()
        // A start after the onboarding: the grid with the bar.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(activity.getString(R.string.isOnboarding), false).commit()
        val main = launch()
        for (place in listOf("sus_screen", "albums", "settings", "enhancement_main_screen", "images")) {
            val before = texts(main.window.decorView)
            bottomBar(main).getValue(place).config[SemanticsActions.OnClick].action!!.invoke()
            frames(120)
            assertEquals(place, lastDestination())
            assertTrue(place, texts(main.window.decorView) != before)
        }
    }

    @Test
    fun theChosenLanguageShowsAfterTheNextStartAndEnglishReturns() {
        val activity = launch()
        activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(activity.getString(R.string.isOnboarding), false).commit()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val uk = chooseLanguageAndStartAgain(launch(), "Ukrainian")
        assertEquals("uk", SettingsDataModel(uk, uk.getPreferences(Context.MODE_PRIVATE)).settingsData["LANGUAGE"]!!["value"])
        val ukTexts = gridMenuAlbumsAndSettings(uk)
        assertTrue(ukTexts.toString(), ukTexts.containsAll(listOf("Показати приховані", "Альбоми", "Налаштування", "Мова")))

        val en = chooseLanguageAndStartAgain(uk, "Англійська")
        val enTexts = gridMenuAlbumsAndSettings(en)
        assertTrue(enTexts.toString(), enTexts.containsAll(listOf("Show hidden", "Albums", "Settings", "Language setting")))
    }

    /** Settings -> Language -> [language] as a person taps, then the app started again. */
    private fun chooseLanguageAndStartAgain(activity: NavigationActivity, language: String): NavigationActivity {
        tap(bottomBar(activity).getValue("settings"))
        tap(nodes(activity.window.decorView).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && ownTexts(n).any { it.text == activity.getString(R.string.language_setting_text) } })
        tap(nodes(activity.window.decorView).first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && ownTexts(n).any { it.text == language } })
        // The screen's header names it, and its back button returns to the settings list.
        assertTrue(texts(activity.window.decorView).toString(), activity.getString(R.string.set_language_header_text) in texts(activity.window.decorView))
        tapDescribed(activity, "Back button")
        assertTrue(texts(activity.window.decorView).toString(), activity.getString(R.string.trash_setting_text) in texts(activity.window.decorView))
        // Android 13+ gives the app's next activities the locales it chose (LocaleManager); Robolectric only keeps them.
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales().toLanguageTags())
        return launch()
    }

    /** The texts of the grid with its menu open, then of the albums screen and the settings. */
    private fun gridMenuAlbumsAndSettings(activity: NavigationActivity): List<String> {
        tapDescribed(activity, "Additional icon")
        return texts(activity.window.decorView) + listOf("albums", "settings").flatMap { place ->
            tap(bottomBar(activity).getValue(place))
            texts(activity.window.decorView)
        }
    }

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames(120)
    }

    /** Taps the clickable node that holds the first node described as [description]. */
    private fun tapDescribed(activity: NavigationActivity, description: String) {
        val described = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        tap(generateSequence(described) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null })
    }

    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    private fun lastDestination() =
        Smartlook.instance.trackedEvents.last { it.name == "navigate" }.properties["destination"]

    /** The bar's five items, in the order the activity lists them; found by the grid icon's description. */
    private fun bottomBar(activity: NavigationActivity): Map<String, SemanticsNode> {
        val imagesItem = nodes(activity.window.decorView).firstOrNull { item ->
            item.config.getOrNull(SemanticsActions.OnClick) != null &&
                descendants(item).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("bottom navigation images logo") == true }
        } ?: return emptyMap()
        val items = imagesItem.parent!!.children.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        return listOf("sus_screen", "albums", "images", "settings", "enhancement_main_screen").zip(items).toMap()
    }

    private fun ownTexts(n: SemanticsNode) = descendants(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshots").mkdirs()
        File("target/screenshots", name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * Starts the app as its launcher does: SplashActivity, then the NavigationActivity it hands over to,
 * with frames running only as the clock moves, so the screens' endless animations can't hold the looper.
 */
internal fun launchFromSplash(): ActivityController<NavigationActivity> {
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    // A test class before may have left Compose's UI dispatcher waiting on a frame its looper
    // dropped; a frame asked for through it lets it run again.
    CoroutineScope(Dispatchers.Unconfined).launch { AndroidUiDispatcher.Main[MonotonicFrameClock]!!.withFrameNanos { } }
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    val next = shadowOf(splash).nextStartedActivity
    assertEquals(NavigationActivity::class.java.name, next.component?.className)
    return Robolectric.buildActivity(NavigationActivity::class.java, next).setup()
}

internal fun descendants(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { descendants(it) }

internal fun nodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(v: View) {
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        if (v is RootForTest) out += descendants(v.semanticsOwner.unmergedRootSemanticsNode)
    }
    walk(root)
    return out
}

internal fun texts(root: View): List<String> =
    nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
