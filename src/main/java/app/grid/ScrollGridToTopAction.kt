/*
 * Wraps a launch of DisableGridScrollingCoroutine on the grid state into a no-argument callback.
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollGridToTopAction(
    private val gridState: LazyGridState,
    private val scope: CoroutineScope
):()->Unit {
    override fun invoke() {
        // invoke returns at once; the suspend call runs in scope.
        scope.launch { app.grid.DisableGridScrollingCoroutine(gridState) }
    }
}
