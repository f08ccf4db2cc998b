/*
 * Polls the image list every 500 ms, handing each check to the count watcher on the main
 * dispatcher, so a size change scrolls grid and list to the top.
 */
package app.grid

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.gallery.grids.ImageParameters
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun PhotoGridRefreshCoroutine(
    images: MutableState<SnapshotStateList<ImageParameters>>,
    scope: CoroutineScope,
    gridState: LazyGridState,
    listState: LazyListState
) {
    // Seeded with the starting size so the first check scrolls only if the list actually changed.
    val lastCount = Ref.IntRef()
    lastCount.element = images.value.size

    delay(500)

    // Never exits on its own and ends only when the calling coroutine is cancelled.
    while (true) {
        withContext(Dispatchers.Main) {
            PhotoGridCountWatcherCoroutine(lastCount, scope, images, gridState, listState)
        }

        delay(500)
    }
}
