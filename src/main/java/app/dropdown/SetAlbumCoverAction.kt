/*
 * Queues a set-cover task that pairs the current album with one grid image's file path, then
 * clears the selection.
 */
package app.dropdown

import album.tasks.SetCoverCoroutine
import album.tasks.SetCoverDone
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation

internal class SetAlbumCoverAction(
    private val eventSink: GridNavigation,
    private val dataSource: GridsManager,
    private val albumId: String,
    private val selection: MutableState<Set<String>>,
    private val selectedCover: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // The album name is read from the navigation back stack, and a null name skips queueing.
        val albumName = albumNameFromBackStack(eventSink)
        // The target id is the sole selected id when exactly one is selected, otherwise
        // selectedCover, and a missing grid or unknown id yields null.
        val image = dataSource.getGrid(albumId)?.find { image ->
            image.id ==
                    if (selection.value.size == 1) selection.value.first() else selectedCover.value
        }?.pathToFile
        if (albumName != null && image != null) {
            dataSource.queueAction(
                "setCover",
                SetCoverCoroutine(dataSource, albumName, image),
                SetCoverDone()
            )
        }
        // The selection is cleared even when nothing was queued.
        selection.value = emptySet()
    }
}
