/*
 * Compares the image list's current size with the count kept in a shared IntRef. When they differ,
 * it records the new size and launches a scroll of both grid and list back to their first item.
 */
package app.grid

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.gallery.grids.ImageParameters
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun PhotoGridCountWatcherCoroutine(
    lastCount: Ref.IntRef,
    scope: CoroutineScope,
    images: MutableState<SnapshotStateList<ImageParameters>>,
    gridState: LazyGridState,
    listState: LazyListState
) {
    val currentCount = images.value.size

    // Only a change in size triggers this, so swapping items at an equal size leaves the scroll
    // alone. Updating the ref first means the next poll compares against the new count.
    if (currentCount != lastCount.element) {
        lastCount.element = images.value.size

        // The try covers only the launch itself, because a failure inside the launched scroll goes
        // to the scope, not this catch.
        try {
            scope.launch {
                PhotoGridScrollToTopCoroutine(gridState, listState)
            }
        } catch (e: Exception) {
            Log.d("Grid", "Exception while scrolling to top: $e")
        }
    }
}
