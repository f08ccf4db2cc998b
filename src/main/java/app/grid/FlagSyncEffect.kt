/*
 * Suspend effect that syncs two Compose flags with a permission state: a missing permission clears
 * activeFlag, and a granted permission while activeFlag is off raises pendingFlag.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package app.grid

import androidx.compose.runtime.MutableState
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope

class FlagSyncEffect(
    val state: PermissionState,
    val activeFlag: MutableState<Boolean>,
    val pendingFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!state.hasPermission) activeFlag.value = false
        if (state.hasPermission && !activeFlag.value) pendingFlag.value = true
    }
}
