/*
 * Jumps the list to item ref at offsetPx pixels, with no animation.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState

private suspend inline fun ScrollToItemRef(
    listState: LazyListState,
    ref: Int,
    offsetPx: Int
) {
    listState.scrollToItem(ref, offsetPx)
}
