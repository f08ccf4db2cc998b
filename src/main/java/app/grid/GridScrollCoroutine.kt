package app.grid

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

/**
 * Coroutine that scrolls both LazyGridState and LazyListState to a target position.
 *
 * @param targetIndex The index to scroll to (-1 means no scrolling)
 * @param gridState The LazyGridState to scroll
 * @param targetOffset The offset within the item to scroll to
 * @param listState The LazyListState to scroll
 */
class GridScrollCoroutine(
    private val targetIndex: MutableState<Int>,
    private val gridState: LazyGridState,
    private val targetOffset: MutableState<Int>,
    private val listState: LazyListState
) {
    /**
     * Executes the scroll in a coroutine context.
     */
    suspend fun run() {
        // -1 means there is no target, so neither state scrolls until an index is set.
        if (targetIndex.value == -1) return
        // The grid scrolls first and the list follows after that call returns, so both end on the
        // same index and offset.
        gridState.scrollToItem(targetIndex.value, targetOffset.value)
        listState.scrollToItem(targetIndex.value, targetOffset.value)
    }
}
