/*
 * Maps an image entry to a copy that drops its flag for an optional old album and gains a "true"
 * flag for addToAlbumName, mirroring those changes in the imageInAlbums table.
 */
package album.tasks

import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

class UpdateImageAlbumEntry(
    private val store: GridsManager,
    private val removeFromAlbum: String?,
    private val addToAlbumName: String,
    private val addToAlbum: Boolean,
) : (ImageParameters) -> ImageParameters {

    override operator fun invoke(elementOriginal: ImageParameters): ImageParameters {
        var element = elementOriginal
        // When removeFromAlbum is null, neither the flag removal nor the row deletion runs.
        removeFromAlbum?.let { currentAlbum ->
            element = element.withoutCharacteristic(
                AlbumKeys.albumPathMapper(
                    currentAlbum
                )
            )

            val id = element.id
            store.database.writableDatabase.delete(
                "imageInAlbums",
                "imageId = ? AND albumName = ?",
                arrayOf(id, currentAlbum),
            )
        }

        if (addToAlbum) {
            store.database.addImageToAlbum(
                imageId = element.id,
                albumName = addToAlbumName
            )
        }
        // The flag for addToAlbumName is set even when addToAlbum is false; that switch only gates
        // the database insert.
        return element.withCharacteristic(
            AlbumKeys.albumPathMapper(
                addToAlbumName
            ), "true"
        )
    }
}
