/*
 * Finds a row index that lies behind the grid's first visible item, scales the step back by item
 * height and padding, and passes it to smartScrollLazyRow with a floor of zero.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max

suspend fun scrollBackCoroutine(itemHeight: Float, padding: Float, verticalGridState: LazyListState, scrollState: LazyListState){
    // For example, itemHeight 100 and padding 10 give 100 / 2 / 1 = 50, so first visible index 60
    // yields 10. With padding 0 the result is Infinity, whose toInt is Int.MAX_VALUE, so the index
    // clamps to 0.
    val backOffset = itemHeight / 2 / (padding * 0.1f)
    val backScrollPosition = verticalGridState.firstVisibleItemIndex - backOffset.toInt()
    smartScrollLazyRow(scrollState, max(backScrollPosition, 0), 5)
}
