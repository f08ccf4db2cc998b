package app.grid

import androidx.compose.runtime.MutableState
import c5.e_2
import kotlinx.coroutines.CoroutineScope

class FlagSyncEffect(
    val state: e_2,
    val activeFlag: MutableState<Boolean>,
    val pendingFlag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A false d() only clears activeFlag.
        if (!state.d()) activeFlag.value = false
        // pendingFlag is set only when d() is true and activeFlag is already false.
        if (state.d() && !activeFlag.value) pendingFlag.value = true
    }
}
