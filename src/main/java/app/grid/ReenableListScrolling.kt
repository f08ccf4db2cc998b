package app.grid

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState

class ReenableListScrolling(private val listState: LazyListState) {
    // An empty scroll with PreventUserInput cancels any scroll still running on the list.
    suspend operator fun invoke() {
        // The block is empty, so the offset never moves; the call only takes and then releases
        // scroll priority.
        listState.scroll(MutatePriority.PreventUserInput) { }
    }
}
