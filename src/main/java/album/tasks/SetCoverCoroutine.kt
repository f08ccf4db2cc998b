package album.tasks

import app.gallery.grids.GridsManager
import app.gallery.grids.setCover

/**
 * Holds setCover's arguments and runs it, persisted, only when invoked.
 */
class SetCoverCoroutine(
    private val store: GridsManager,
    private val albumName: String,
    private val coverPath: String,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        store.setCover(albumName, coverPath, true)
    }
}
