package app.grid

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.grid.LazyGridState

class ReenableGridScrolling(private val gridState: LazyGridState) {
    // An empty scroll with PreventUserInput cancels any scroll still running on the grid.
    suspend operator fun invoke() {
        // The block is empty, so the offset never moves; the call only takes and then releases
        // scroll priority.
        gridState.scroll(MutatePriority.PreventUserInput) { }
    }
}
