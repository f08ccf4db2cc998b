package album.tasks

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import writers.AlbumImageWriter

class AddImagesToAlbumSuspend(
    private val store: GridsManager,
    private val albumName: String,
    private val images: List<ImageParameters>,
    private val sourceAlbum: String,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Listeners are notified, unlike the rename path, which passes notifyListeners = false.
        AlbumImageWriter.addImages(
            store = store,
            albumName = albumName,
            sourceAlbum = sourceAlbum,
            parameters = images,
            notifyListeners = true
        )
    }
}
