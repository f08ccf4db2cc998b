/*
 * Flags images as deleted by passing each one to modifyElement with a mutator that returns a copy
 * carrying an isDeleted characteristic of "true". When persist is set, the mutator also inserts
 * the image id into the removedImages table. An image already flagged "true" is returned
 * unchanged, with no insert. Null entries in the list are skipped.
 */
package app.grid.modifications

import android.content.ContentValues
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.modifyElement

object ImageRemover {

    fun markRemoved(state: GridsManager, imagesParameters: List<ImageParameters?>, persist: Boolean) {
        val temporaryObjects = imagesParameters
        val markAction: Function1<ImageParameters, ImageParameters> = object : Function1<ImageParameters, ImageParameters> {
            override fun invoke(imageParameters: ImageParameters): ImageParameters {
                val deletedFlag = imageParameters.characteristics["isDeleted"]
                // Any other value, including a missing key, counts as not yet deleted.
                if (deletedFlag != "true") {
                    val newParams = imageParameters.withCharacteristic("isDeleted", "true")
                    if (persist) {
                        val imageId = imageParameters.id
                        val db = state.database.writableDatabase
                        val values = ContentValues()
                        values.put("imageId", imageId)
                        db.insert("removedImages", null, values)
                    }
                    return newParams
                }
                return imageParameters
            }
        }
        for (image in temporaryObjects) {
            if (image == null) {
                continue
            }
            state.modifyElement(image, markAction, false)
        }
    }

}
