package album.tasks

import app.gallery.grids.GridsManager
import app.gallery.grids.addAlbum

/**
 * Holds addAlbum's arguments and runs it only when invoked. albumDir is the father album, and
 * replaceExisting passes through as addAlbum's persist.
 */
class AddAlbumSuspend(
    private val store: GridsManager,
    private val albumName: String,
    private val albumDir: String,
    private val albumCover: String,
    private val replaceExisting: Boolean,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        store.addAlbum(
            albumName = albumName,
            fatherAlbumName = albumDir,
            coverPath = albumCover,
            persist = replaceExisting
        )
    }
}
