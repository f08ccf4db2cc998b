/*
 * Takes the list's scroll lock at the highest priority and then suspends until cancelled, so user
 * scrolling stays blocked for as long as this coroutine runs.
 */
package app.grid

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.awaitCancellation

internal suspend fun DisableListScrollingCoroutine(listState: LazyListState) {
    listState.scroll(
        scrollPriority = MutatePriority.PreventUserInput,
        block = { awaitCancellation() },
    )
}
