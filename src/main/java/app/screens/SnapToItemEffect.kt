/*
 * Picks the item to settle on after a swipe, sets the title to that item's id and then scrolls to
 * it.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters

suspend fun SnapToItemEffect(
    swipeFraction: Float,
    currentIndex: Int,
    listState: LazyListState,
    itemWidth: Float,
    images: MutableList<out ImageParameters?>?,
    titleState: MutableState<String?>
) {
    // A swipe past half an item moves by one. Otherwise, if the first visible item is scrolled
    // more than half out (for example, offset 60 with item width 100), the next item is chosen.
    val targetIndex =
        if (swipeFraction > 0.5f) currentIndex + 1 else if (swipeFraction < -0.5f) currentIndex - 1 else if (listState.firstVisibleItemScrollOffset > itemWidth / 2) listState.firstVisibleItemIndex + 1 else {
            listState.firstVisibleItemIndex
        }
    // Targets outside the list, such as -1, are skipped; a null list or a null entry throws.
    if (targetIndex in 0 until images!!.size) {
        titleState.value = images[targetIndex]!!.id
        smartScrollLazyRow(listState, targetIndex, 5)
    }
}
