/*
 * After a 150 ms pause, scrolls the lazy row to index 0 through smartScrollLazyRow, passing 30 as
 * the last argument.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListState
import app.screens.smartScrollLazyRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ListScrollDelayed(
    val listState: LazyListState
) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        smartScrollLazyRow(listState, 0, 30)
    }
}
