package com.example.susgallery

import android.Manifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The main activity's jobs: notification permission, push popups, the invitation link, sign-in,
 * the bottom bar and analytics.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationActivityTest {

    @Test
    fun asksForTheNotificationPermissionOnce() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val again = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        assertNull(shadowOf(again).lastRequestedPermission)
    }
}
