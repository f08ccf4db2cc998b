/*
 * Suspending function object that passes an index and a pixel offset to the grid state's
 * scrollToItem, which jumps there without animation.
 */
package app.screens

import androidx.compose.foundation.lazy.grid.LazyGridState

class ScrollToItemReference(
    private val receiver: LazyGridState
) : suspend (Int, Int) -> Unit {
    override suspend fun invoke(index: Int, offset: Int) {
        receiver.scrollToItem(index, offset)
    }
}
