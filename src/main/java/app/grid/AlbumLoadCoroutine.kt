package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

/**
 * Coroutine that loads images from GridsManager into the target state.
 *
 * @param gridsManager The GridsManager to query for images
 * @param query The grid query string
 * @param loadFilter Filter applied to each image when loading
 * @param target MutableState to receive loaded images
 */
class AlbumLoadCoroutine(
    private val gridsManager: GridsManager,
    private val query: String,
    private val loadFilter: (ImageParameters, GridsManager) -> Boolean,
    private val target: MutableState<SnapshotStateList<ImageParameters>>
) {
    /**
     * Executes the load in a coroutine context.
     */
    suspend fun run() {
        // The state is replaced in one assignment with whatever list getOrCreateGrid returns, so
        // readers of target switch to the new list at once.
        target.value = gridsManager.getOrCreateGrid(query, loadFilter, false)
    }
}
