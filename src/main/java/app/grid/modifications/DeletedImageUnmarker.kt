/*
 * Clears an image's isDeleted flag. Items not flagged "true" come back unchanged. Flagged items
 * lose the characteristic, and when persist is set, their row in removedImages is deleted by image
 * id.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

internal class DeletedImageUnmarker(private val persist: Boolean, private val gridsManager: GridsManager) :
    (ImageParameters) -> ImageParameters {
    override fun invoke(imageParameters: ImageParameters): ImageParameters {
        var updated = imageParameters
        if (updated.characteristics["isDeleted"] == "true") {
            updated = updated.withoutCharacteristic("isDeleted")
            if (persist) {
                val db = this.gridsManager.database.writableDatabase
                db.delete("removedImages", "imageId = ?", arrayOf(imageParameters.id))
            }
        }
        return updated
    }
}
