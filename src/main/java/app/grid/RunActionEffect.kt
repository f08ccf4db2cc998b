@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.grid

import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope

class RunActionEffect(
    val state: PermissionState
) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs launchPermissionRequest() once each time the effect holding this instance is launched.
        state.launchPermissionRequest()
    }
}
