/*
 * Shows the system prompt for the given permission once, when this composable first enters
 * composition.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.PermissionState

@Composable
fun ActionLaunchEffectBlock(action: PermissionState) {
    // A constant key keeps recompositions from asking again.
    LaunchedEffect(true) {
        action.launchPermissionRequest()
    }
}
