/*
 * After a 150 ms pause, animates the grid back to item 0. It is the same in effect as
 * GridScrollOnDelay.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class GridScrollRestart(
    val gridState: LazyGridState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        gridState.animateScrollToItem(0)
    }
}
