/*
 * Sets or clears the isBlocked flag on a list of images. Each method builds an action that returns
 * already-matching items untouched. Otherwise the action flips the characteristic and, when
 * persist is set, inserts or deletes the image's blockedImages row. The action runs through
 * modifyElement with force = false on every non-null entry. Afterwards, the entry whose albumName
 * is blockedAlbum, if found, goes through modifyElement with an identity action and force = true.
 */
package app.grid.modifications

import android.content.ContentValues
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.modifyElement

object ImageBlocker {
    fun blockImages(gridsManager: GridsManager, imagesParameters: List<ImageParameters?>, persist: Boolean) {
        // An item already flagged "true" is returned as is, so repeated calls make no second
        // insert for it.
        val action: (ImageParameters) -> ImageParameters = { item ->
            if (item.characteristics["isBlocked"] == "true") item
            else {
                val updated = item.withCharacteristic("isBlocked", "true")
                if (persist) {
                    val db = gridsManager.database.writableDatabase
                    val value = ContentValues()
                    value.put("imageId", item.id)
                    db.insert("blockedImages", null, value)
                }
                updated
            }
        }
        for (imageParameters in imagesParameters) {
            // Null entries in the list are skipped.
            imageParameters?.let {
                gridsManager.modifyElement(it, action, force = false)
            }
        }
        gridsManager.defaultGridList.find(IsBlockedAlbum)?.let {
            gridsManager.modifyElement(it, KeepItem, force = true)
        }
    }

    fun unblockImages(gridsManager: GridsManager, imagesParameters: List<ImageParameters?>, persist: Boolean) {
        // Mirrors the block action: only items flagged "true" lose the flag and, when persisting,
        // their row.
        val action: (ImageParameters) -> ImageParameters = { item ->
            if (item.characteristics["isBlocked"] != "true") item
            else {
                val updated = item.withoutCharacteristic("isBlocked")
                if (persist) {
                    gridsManager.database.writableDatabase
                        .delete("blockedImages", "imageId = ?", arrayOf(item.id))
                }
                updated
            }
        }
        for (imageParameters in imagesParameters) {
            imageParameters?.let {
                gridsManager.modifyElement(it, action, force = false)
            }
        }
        gridsManager.defaultGridList.find(IsBlockedAlbumForUnblock)?.let {
            gridsManager.modifyElement(it, KeepItemForUnblock, force = true)
        }
    }
}
