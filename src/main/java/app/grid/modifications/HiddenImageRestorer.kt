/*
 * Clears an image's isHidden flag. Items not flagged "true" come back unchanged. Flagged items
 * lose the characteristic, and when persist is set, their row in hiddenImages is deleted by image
 * id.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

internal class HiddenImageRestorer(private val persist: Boolean, private val gridsManager: GridsManager) :
    (ImageParameters) -> ImageParameters {
    override fun invoke(imageParameters: ImageParameters): ImageParameters {
        var updated = imageParameters
        if (updated.characteristics["isHidden"] == "true") {
            updated = updated.withoutCharacteristic("isHidden")
            if (persist) {
                val db = this.gridsManager.database.writableDatabase
                db.delete("hiddenImages", "imageId = ?", arrayOf(imageParameters.id))
            }
        }
        return updated
    }
}
