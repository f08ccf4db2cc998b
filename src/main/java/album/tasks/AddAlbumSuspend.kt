package album.tasks

import albums.addAlbum
import app.gallery.grids.GridsManager

/**
 * Holds addAlbum's arguments and runs it only when invoked. replaceExisting passes through
 * unchanged.
 */
class AddAlbumSuspend(
    private val store: GridsManager,
    private val albumName: String,
    private val albumDir: String,
    private val albumCover: String,
    private val replaceExisting: Boolean,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        addAlbum(
            storeUtil = store,
            albumName = albumName,
            albumDir = albumDir,
            albumCover = albumCover,
            replaceExisting = replaceExisting
        )
    }
}
