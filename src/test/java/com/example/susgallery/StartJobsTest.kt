/*
 * Robolectric tests that start NavigationActivity, directly or through SplashActivity, and check
 * its start-up jobs: the notification permission request, popups from
 * UserOnlinePushNotificationService, the invitation link's referrer, copying the Firestore user
 * document into PurchaseDatabase, the sign-up reward, the grid's camera path and the daily-reward
 * notification. Several tests share the Firestore document users/uid_local_player, so each one
 * that depends on it deletes or sets it first. Every started activity's controller goes into
 * started, and closeActivities pauses, stops and destroys it after the test. Frames and posted
 * work only run when settle advances the main looper, so the tests settle after each action before
 * they read dialogs, preferences, Firestore or tracked events.
 */
package com.example.susgallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.grid.FakeMediaStore
import app.navigation.PurchaseDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.smartlook.android.core.api.Smartlook
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import sus.test.myapp.R

/**
 * The main activity's jobs: notification permission, push popups, the invitation link, sign-in and
 * analytics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartJobsTest {

    // Frames only as a test moves the clock: the popups' confetti asks for a frame every frame.
    @Before
    fun pauseFrames() {
        // With the Choreographer paused, a frame runs only when the looper clock passes the frame
        // delay, so confetti that asks for a new frame every frame cannot keep the looper busy
        // forever.
        ShadowChoreographer.setPaused(true)
        // The 16 ms delay equals settle's step, so each idleFor(16 ms) in settle runs exactly one
        // frame.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // A test class before may have left Compose's UI dispatcher waiting on a frame its looper
        // dropped; a frame asked for through it lets it run again.
        CoroutineScope(Dispatchers.Unconfined).launch { AndroidUiDispatcher.Main[MonotonicFrameClock]!!.withFrameNanos { } }
        // Unconfined runs the launch in place until withFrameNanos suspends, and settle then
        // supplies the frame, so the dispatcher is free before the test body starts.
        settle()
    }

    @Test
    fun asksForTheNotificationPermissionOnce() {
        // setup() takes the activity through create and resume, so the permission request made at
        // start is recorded; the list must hold exactly that one permission.
        val activity = start()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Once the permission is granted, a fresh activity must make no request at all, so
        // lastRequestedPermission is null.
        val again = start()
        assertNull(shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun aPushMessageWhileTheAppIsOpenShowsItsPopup() {
        val activity = start()
        settle()
        // The service is built and created directly, and onMessageReceived is called as if a push
        // had arrived; the purchase_id data value picks which popup to show.
        val service = Robolectric.buildService(UserOnlinePushNotificationService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").addData("purchase_id", "push_notification_new_feature_sr").build())
        settle()
        // The popup shows in a dialog, so its texts are read from the latest dialog's window; the
        // assertion message prints them all if the header is missing.
        val popup = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(popup.toString(), popup.contains(activity.getString(R.string.push_notification_new_feature_sr_header)))
    }

    @Test
    fun theInvitationLinkKeepsTheReferrerForSignUp() {
        val userDocument = FirebaseFirestore.getInstance().collection("users").document("uid_local_player")
        // The document is deleted so that the player counts as new and the sign-up path, which
        // records the inviter, runs.
        userDocument.delete()
        // The link is the app's prefix plus "/12345", and 12345 is the referrer id expected in the
        // preferences and in invited_by.
        val link = RuntimeEnvironment.getApplication().getString(R.string.susgallery_link_prefix) + "/12345"
        val intent = Intent(RuntimeEnvironment.getApplication(), NavigationActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        val activity = start(intent)
        settle()
        // Activity.getPreferences names its file after the activity class, so these reads see what
        // NavigationActivity stored under the referral_id key.
        assertEquals("12345", activity.getPreferences(Context.MODE_PRIVATE).getString(activity.getString(R.string.referral_id), null))
        // The new user's document names the inviter.
        assertEquals("12345", userDocument.get().result.getString("invited_by"))
    }

    @Test
    fun signInWritesTheUsersPointsFromFirestoreIntoPurchasesDb() {
        // sus_points is stored as the string "150", and getSusPointsAmount must return that same
        // string.
        FirebaseFirestore.getInstance().collection("users").document("uid_local_player")
            .set(hashMapOf("name" to "Local Player", "sus_points" to "150", "purchases" to hashMapOf<String, Any>()))
        val activity = start()
        settle()
        val stored = PurchaseDatabase(activity, {}, activity.getPreferences(Context.MODE_PRIVATE), Smartlook.instance)
        assertEquals("uid_local_player", stored.getUserData()["userDataUid"])
        assertEquals("150", stored.getSusPointsAmount())
    }

    @Test
    fun aNewPlayerKeepsTheSignUpReward() {
        val userDocument = FirebaseFirestore.getInstance().collection("users").document("uid_local_player")
        // With the document gone and onboarding marked done, starting from the splash screen runs
        // the new player's sign-up.
        userDocument.delete()
        onboarded()
        val activity = launchFromSplash().also { started += it }.get()
        settle()
        // The sign-up reward is in the new user's document, in Purchases.db and on the points badge.
        assertEquals("50", userDocument.get().result.getString("sus_points"))
        assertEquals("50", points(activity))
        // trim lets the badge match even if its text has spaces around the number.
        assertTrue(texts(activity.window.decorView).any { it.trim() == "50" })
    }

    /** The grid's new-photo dialog opens the camera, and CameraX starts with the manifest's configuration. */
    @Test
    fun theCameraFromTheGridStartsCameraX() {
        onboarded()
        // Storage and camera permissions are granted in advance so that no request interrupts the
        // flow, and one image row is inserted through the content resolver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        FakeMediaStore.install()
        RuntimeEnvironment.getApplication().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.values(1, "/sdcard/DCIM/a.jpg", 10, 1700000000, 1700000000))
        val activity = launchFromSplash().also { started += it }.get()
        // Five rounds of a second of frames with real sleeps between them give work on other
        // threads time to finish. The click then goes to the last clickable node whose bounds lie
        // between 200 and 410 px from the top of the root.
        repeat(5) { settle(); Thread.sleep(300) }
        // The "+" button over the grid, then the dialog's Camera row.
        nodes(activity.window.decorView).last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.top > 200 && it.boundsInRoot.bottom < 410 }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // The click handler belongs to the row rather than to its text, so the search takes the
        // first clickable node that has a descendant with the camera text.
        nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                descendants(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == activity.getString(R.string.dialog_new_photo_camera_text) } == true }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // The navigation is checked through the properties of the last "navigate" event tracked by
        // Smartlook.
        assertEquals(mapOf("destination" to "camera"), Smartlook.instance.trackedEvents.last { it.name == "navigate" }.properties)
        // The provider the screen asked for; without a configuration it fails "CameraX is not configured properly".
        val provider = ProcessCameraProvider.getInstance(activity)
        // The future is polled at most 20 times with real sleeps; get() blocks if it is still
        // pending and throws if CameraX failed to initialise, which fails the test.
        repeat(20) { if (!provider.isDone) { settle(); Thread.sleep(100) } }
        provider.get()
    }

    @Test
    fun thePushPopupsButtonIsTrackedAndOpensTheEnhancements() {
        val activity = start()
        settle()
        Robolectric.buildService(UserOnlinePushNotificationService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").addData("purchase_id", "push_notification_new_feature_sr").build())
        settle()
        // The popup's button is found the same way as the camera row: the clickable node above the
        // button's text.
        val button = nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                descendants(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == activity.getString(R.string.push_notification_new_feature_sr_button_text) } == true }
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        // The click must both log the close event to analytics and navigate to the enhancements
        // screen.
        assertTrue(FirebaseAnalytics.loggedEvents.any { it.name == "closed_new_feature_sr_push_notification" })
        assertEquals(mapOf("destination" to "enhancement_main_screen"), Smartlook.instance.trackedEvents.last { it.name == "navigate" }.properties)
    }

    @Test
    fun openedFromTheDailyRewardNotificationTheRewardIsShownAndCredited() {
        // A start before signs the player in.
        val before = start()
        settle()
        // toInt throws if the stored amount is not a number; for example, 60 before the tap means
        // "70" is expected afterwards.
        val points = points(before).toInt()
        val tap = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("purchase_id", "push_notification_daily_reward")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // Three seconds of looper time let the splash screen reach its start of the next activity,
        // and nextStartedActivity hands over that intent with its extras.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val activity = start(shadowOf(splash).nextStartedActivity)
        settle()
        val popup = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // The reward popup must show "+10", and the stored points must rise by 10.
        assertTrue(popup.toString(), popup.any { it.contains("+10") })
        assertEquals((points + 10).toString(), points(activity))
    }

    /**
     * The activity is only built, not created, because it is needed solely for its preferences;
     * commit() writes the flag at once, before the next activity reads it.
     */
    private fun onboarded() = Robolectric.buildActivity(NavigationActivity::class.java).get().run {
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.isOnboarding), false).commit()
    }

    /**
     * This reads the same preferences file that the activities use, with a no-op callback.
     */
    private fun points(activity: NavigationActivity) =
        PurchaseDatabase(activity, {}, activity.getPreferences(Context.MODE_PRIVATE), Smartlook.instance).getSusPointsAmount()

    /**
     * JUnit creates a new instance for each test, so this list holds only the controllers of the
     * current test.
     */
    private val started = mutableListOf<ActivityController<NavigationActivity>>()

    /**
     * A null intent leaves Robolectric to supply its default intent, and setup() drives create,
     * start, resume and visible.
     */
    private fun start(intent: Intent? = null): NavigationActivity =
        Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().also { started += it }.get()

    // Compose's frame dispatcher is shared by all tests: it must not be left waiting on a frame that
    // the next test's fresh looper would never run.
    @After
    fun closeActivities() {
        // Destroying every started activity and then settling lets their teardown frames run.
        started.forEach { it.pause().stop().destroy() }
        settle()
    }

    // Lets a second of frames run: a paused clock runs one frame per step.
    private fun settle() {
        // 60 steps of 16 ms move the clock 960 ms and run 60 frames, so longer waits need repeated
        // calls, as in the camera test.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }
}
