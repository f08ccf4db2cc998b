/*
 * Scrolls the grid, then the list, to item zero with no offset, suspending until both finish.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

suspend fun PhotoGridScrollToTopCoroutine(
    gridState: LazyGridState,
    listState: LazyListState
) {
    gridState.scrollToItem(0, 0)
    listState.scrollToItem(0, 0)
}
