package app.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToItemAction(
    private val listState: LazyListState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * scrollToItem jumps without animation. Offset 0 aligns the item's start with the list's
     * start.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Jump to the item at the given index
        listState.scrollToItem(index, 0)
    }
}
