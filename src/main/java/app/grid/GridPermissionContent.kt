package app.grid

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.gallery.grids.GridsManager
import permissions.PermissionRationaleDialog
import permissions.PermissionStateFactory

/**
 * Shows the storage-permission rationale dialog for the grid at the given index of the model.
 */
internal class GridPermissionContent(
    private val model: GridsManager,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        val storagePermissionState =
            PermissionStateFactory.create(
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        // The two flags start opposite (false and true), so the first sync sees a change.
        val trackPermissionGranted = remember { mutableStateOf(false) }
        val permissionWasGranted = remember { mutableStateOf(true) }
        val isPermissionGranted = storagePermissionState.isGranted
        // Keyed on the grant state, so the effect restarts (cancelling the old run) each time the
        // grant flips.
        LaunchedEffect(isPermissionGranted) {
            FlagSyncEffect(
                source = storagePermissionState,
                previousState = permissionWasGranted,
                targetFlag = trackPermissionGranted,
            )
        }
        // Dialog asks for storage permission when needed
        PermissionRationaleDialog.show(
            permissionState = storagePermissionState,
            onShown = ActionLaunchEffectBlock(storagePermissionState),
            title = GridComposables.titleContent,
            message = PlaybackEffectBlock(trackPermissionGranted, model, index),
        )
    }
}
