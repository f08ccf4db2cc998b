package app.screens

import android.Manifest
import android.content.ContentUris
import android.provider.MediaStore
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.android.billingclient.api.BillingClient
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The screens' jobs, each through the screen a person uses, over the app's own objects.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensJobsTest {

    private val kit = ScreensTestKit()

    @After
    fun close() {
        kit.close()
        BillingClient.testPurchases.clear()
    }

    /** A photo the camera saved to MediaStore joins the gallery, shows as the thumbnail and opens full screen. */
    @Test
    fun cameraPhotoJoinsTheGalleryAndOpens() {
        // What CameraX reports once it has written the photo to MediaStore (Robolectric has no
        // camera that takes one).
        kit.addPhoto(77, "/sdcard/DCIM/SUS_CAMERA_1.jpg")
        val saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 77)
        val made = mutableSetOf<String>()
        val lastPath = mutableStateOf("")
        val callback = PhotoSaveCallback(made, kit.scope, kit.grids, "42", lastPath) { id -> kit.navigation.onSelect("fullscreen/42/$id/true/-15") }
        callback.onImageSaved(ImageCapture.OutputFileResults(saved))
        kit.until { lastPath.value.isNotEmpty() }
        assertEquals(setOf("77"), made)
        assertEquals("/sdcard/DCIM/SUS_CAMERA_1.jpg", lastPath.value)
        assertEquals(listOf("77"), kit.grids.getGrid("42")!!.map { it.id })
        assertEquals("77", kit.navController.currentBackStackEntry!!.arguments!!.getString("imageId"))

        // A failed capture tells why.
        callback.onError(ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "Capture failed", null))
        assertEquals("Capture failed", ShadowToast.getTextOfLatestToast())
    }

    /** Without the camera permission the screen asks for it and binds no camera. */
    @Test
    fun cameraAsksForThePermissionFirst() {
        kit.showAlone { CameraScreen(kit.theme, kit.navigation, kit.grids, kit.settings) }
        assertFalse(kit.texts().contains("Camera"))
        kit.until(10) { shadowOf(kit.host).lastRequestedPermission != null }
        assertEquals(Manifest.permission.CAMERA, shadowOf(kit.host).lastRequestedPermission?.requestedPermissions?.single())
    }

    /** The photo picker hands the tapped photo to the feature that opened it and leaves every picker screen. */
    @Test
    fun photoPickerReturnsThePickedPhoto() {
        kit.addPhoto(5, "/sdcard/DCIM/five.jpg")
        kit.grids
        kit.show {
            NavHost(kit.navController, "images") {
                composable("images") {}
                navigation("photoSelect/{gridId}/{text}", "photo_select_graph") {
                    composable("photoSelect/{gridId}/{text}") { entry ->
                        PhotoSelectScreen(kit.navigation, mutableStateOf(3), kit.grids, kit.neural, entry.arguments!!.getString("gridId")!!,
                            kit.theme, kit.settings, mutableStateOf(null), kit.prefs, entry.arguments!!.getString("text")!!)
                    }
                }
            }
        }
        // The route the AI offer cards open: a copy of the photo grid, so the picker keeps its own selection.
        kit.navigation.onSelect("photoSelect/${kit.grids.defaultGridId}copy/color_correction")
        kit.until { kit.route == "photoSelect/{gridId}/{text}" }

        kit.until { kit.nodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("5") == true } }
        kit.tapOn("5")
        assertEquals("5", kit.grids.getSearchQuery())
        kit.until { kit.route == "images" }
    }
}
