/*
 * Composable content that asks for the storage write permission before showing the grid's playback
 * content. Two remembered flags outlive recompositions. An effect keyed on the grant status hands
 * them, with the permission state, to FlagSyncEffect. PermissionRequired then picks one of three
 * branches from the permission state, and only the granted branch receives the model.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.grid

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.gallery.grids.GridsManager
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.PermissionRequired
import com.google.accompanist.permissions.rememberPermissionState
import sus.test.myapp.R

internal class GridPermissionContent(
    private val model: GridsManager,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        val storagePermissionState =
            rememberPermissionState(
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        // Starts false and is the only flag passed on to the granted content.
        val trackPermissionGranted = remember { mutableStateOf(false) }
        // Starts true and is touched only by the sync effect.
        val permissionWasGranted = remember { mutableStateOf(true) }
        val isPermissionGranted = storagePermissionState.hasPermission
        // Keying on the grant status restarts the effect each time the permission flips between
        // granted and not granted.
        LaunchedEffect(isPermissionGranted) {
            FlagSyncEffect(
                state = storagePermissionState,
                activeFlag = permissionWasGranted,
                pendingFlag = trackPermissionGranted,
            ).invoke(this)
        }
        // Dialog asks for storage permission when needed
        PermissionRequired(
            permissionState = storagePermissionState,
            permissionNotGrantedContent = { ActionLaunchEffectBlock(storagePermissionState) },
            permissionNotAvailableContent = { Text(stringResource(R.string.permission_storage)) },
            content = { PlaybackEffectBlock(trackPermissionGranted, model) },
        )
    }
}
