/*
 * Each call launches a new coroutine in the given scope that blocks user scrolling of the list
 * until that coroutine is cancelled.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchListScrollDisable(
    private val listState: LazyListState,
    private val scope: CoroutineScope,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { DisableListScrollingCoroutine(listState = listState) }
    }
}
