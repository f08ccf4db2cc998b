/*
 * Handles a full-screen view whose grid cannot be found. It raises the loading flag, then reports
 * the event with diagnostic context to Smartlook and Firebase Analytics. Finally it invokes the
 * callback returned by wrapNavController.
 */
package app.screens

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.grid.wrapNavController
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties

class GridNotFoundCallback(
    private val loadingState: MutableState<Boolean>,
    private val smartlook: Smartlook,
    private val navigation: GridNavigation,
    private val gridId: String,
    private val gridsManager: GridsManager,
    private val imageId: String
) : () -> Unit {
    override fun invoke() {
        loadingState.value = true

        // Report the missing grid to Smartlook and analytics
        val errorProperties = Bundle().apply {
            putString("grid_id", gridId)
            // The grid ids are recorded in their toString form, so an empty map shows as [].
            putString("list_of_grids", gridsManager.gridItems.keys.toString())
            putString("grids_container_queue", gridsManager.pendingActionIds.toString())
            putString("image_id", imageId)
            putString("android_version", Build.VERSION.SDK_INT.toString())
            putString("app_version", "1.4.2")
        }
        // Smartlook needs its own Properties type, so the same six fields are built a second time.
        // A new field must go into both sets to keep the two reports matching.
        val errorPropertiesSmartlook = Properties().apply {
            putString("grid_id", gridId)
            putString("list_of_grids", gridsManager.gridItems.keys.toString())
            putString("grids_container_queue", gridsManager.pendingActionIds.toString())
            putString("image_id", imageId)
            putString("android_version", Build.VERSION.SDK_INT.toString())
            putString("app_version", "1.4.2")
        }
        smartlook.trackEvent("fullscreen_grid_not_found", errorPropertiesSmartlook)
        Firebase.analytics.logEvent("fullscreen_grid_not_found", errorProperties)
        // Navigation runs only after both events have been logged.
        navigation.wrapNavController().invoke()
    }
}
