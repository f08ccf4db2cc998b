/*
 * Marks each non-null image in the list as hidden through modifyElement with force = false. The
 * action returns items already flagged isHidden = "true" unchanged. Other items gain the flag and,
 * when persist is set, get a hiddenImages row keyed by their id. Unlike blocking, no album entry
 * is touched afterwards.
 */
package app.grid.modifications

import android.content.ContentValues
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.modifyElement

object ImageHider {
    fun hideImages(gridsManager: GridsManager, imagesParameters: List<ImageParameters?>, persist: Boolean) {
        val action: (ImageParameters) -> ImageParameters = { item ->
            if (item.characteristics["isHidden"] == "true") item
            else {
                val updated = item.withCharacteristic("isHidden", "true")
                if (persist) {
                    val db = gridsManager.database.writableDatabase
                    val value = ContentValues()
                    value.put("imageId", item.id)
                    db.insert("hiddenImages", null, value)
                }
                updated
            }
        }
        for (imageParameters in imagesParameters) {
            imageParameters?.let {
                gridsManager.modifyElement(it, action, force = false)
            }
        }
    }
}
