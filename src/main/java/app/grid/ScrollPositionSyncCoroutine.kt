/*
 * Copies the first visible item index and its scroll offset from the other container to the one
 * now shown. The grid is copied to the list when list view is on, and the list to the grid
 * otherwise.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

suspend fun ScrollPositionSyncCoroutine(
    listView: MutableState<Boolean>,
    listState: LazyListState,
    gridState: LazyGridState
) {
    if (listView.value) {
        listState.scrollToItem(
            gridState.firstVisibleItemIndex,
            gridState.firstVisibleItemScrollOffset
        )
    } else {
        gridState.scrollToItem(
            listState.firstVisibleItemIndex,
            listState.firstVisibleItemScrollOffset
        )
    }
}
