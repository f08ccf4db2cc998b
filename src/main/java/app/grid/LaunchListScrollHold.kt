/*
 * Each call launches ReenableListScrolling for the list in the given scope and returns without
 * waiting for it.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchListScrollHold(
    private val listState: LazyListState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { ReenableListScrolling(listState = listState) }
    }
}
