/*
 * Holds a target album, its image parameters and an optional source album, and on invocation hands
 * all three to the store's addImages with persistence always switched on.
 */
package album.tasks

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.gallery.grids.addImages

class AddImagesToAlbumSuspend(
    private val store: GridsManager,
    private val albumName: String,
    private val images: List<ImageParameters>,
    private val sourceAlbum: String?,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The album links are written to the database.
        store.addImages(
            albumName = albumName,
            sourceAlbum = sourceAlbum,
            parameters = images,
            persist = true
        )
    }
}
