/*
 * Smoothly scrolls the given LazyListState to item index ref, offset by offsetPx pixels.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState

private suspend inline fun AnimateScrollToItemRef(
    listState: LazyListState,
    ref: Int,
    offsetPx: Int
) {
    listState.animateScrollToItem(ref, offsetPx)
}
