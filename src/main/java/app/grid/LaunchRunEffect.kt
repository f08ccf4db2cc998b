@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.google.accompanist.permissions.PermissionState

class LaunchRunEffect(
    state: PermissionState
) {
    val state: PermissionState = state

    @Composable
    operator fun invoke() {
        // With a constant key, the LaunchedEffect starts once and is never restarted. A newly
        // remembered effect instance alone does not restart it.
        val key = true
        val currentState = state
        // Rebuild the effect only when state changed. Otherwise the same instance is reused.
        val effect = remember(currentState) { RunActionEffect(currentState) }
        LaunchedEffect(key) { effect(this) }
    }
}
