/*
 * Pulls images changed since lastUpdate from MediaStore and merges them into every grid.
 * loadImages queues the query and passes the cursor to addElementsFromCursor, which builds an
 * ImageParameters per row, restores database flags and album membership, and tags Download and
 * Screenshots paths. Each grid then receives the new images its filter accepts and it does not
 * already hold by id, the two system albums get covers, and lastUpdate moves to the newest
 * modification time seen. The placeholder background is loaded only after this, so it can be found
 * among the loaded images.
 */
package app.grid.sorting

import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import androidx.collection.ArrayMap
import app.gallery.grids.setCover
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.runBlocking
import kotlin.math.max
import kotlin.random.Random

fun GridsManager.loadImages() {
        queueAction("getImagesParameters", {
            try {
                val array = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED)
                // The selection uses lastUpdate as its bound, so only rows modified strictly after
                // it come back, sorted by DATE_MODIFIED ascending.
                val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, array, MediaStore.Images.Media.DATE_MODIFIED + " > ?", arrayOf("$lastUpdate"), MediaStore.Images.Media.DATE_MODIFIED)
                addElementsFromCursor(cursor)
                // The stored placeholder id is looked up among the loaded images.
                val backgroundPath = database.getPlaceholderId()
                if (backgroundPath != "") loadBackgroundDrawable(backgroundPath, true)
            } catch (e: Exception) {
                Log.e("GridsContainer", "getImagesParameters: $e")
                e.printStackTrace()
            }
        },{})
    }


fun GridsManager.addElementsFromCursor(cursor: Cursor?){
        // A null cursor throws here, and loadImages catches that with every other exception and
        // only logs it.
        val count = cursor!!.count
        Log.d("GridsContainer", "addElementsFromCursorToArray: $count")
        val imagesToAdd: MutableList<ImageParameters> = mutableListOf()
        // Kept in a local, so the manager's lastUpdate changes only once, after every grid has
        // been filled.
        var lastUpdate = this.lastUpdate
        // Hidden, blocked, trashed and album state kept in the database is put back on each image.
        val hiddenIds = database.queryImageIds("SELECT * FROM hiddenImages", "imageId", null).toSet()
        val blockedIds = database.queryImageIds("SELECT * FROM blockedImages", "imageId", null).toSet()
        val removedIds = database.queryImageIds("SELECT * FROM removedImages", "imageId", null).toSet()
        // One id set per album name in gridListeners, each read by its own query against
        // imageInAlbums.
        val albumImageIds = gridListeners.keys.associateWith {
            database.queryImageIds("SELECT * FROM imageInAlbums WHERE albumName = ?", "imageId", arrayOf(it)).toSet()
        }
        for(i in 0 until count){
            // Rows are read from the end, so imagesToAdd runs from newest to oldest modification.
            cursor.moveToPosition(count - 1 - i)

            val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))
            val size = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
            val dateAdded = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
            val dateModified = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))

            // Falls back to a random id when the cursor has no _ID column.
            val id =
                if (cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID) != -1) cursor.getInt(
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                ).toString() else Random.nextInt().toString()

            // With a stored value of 90 and rows modified at 100, 250 and 180, this ends at 250,
            // and the next query asks only for rows after 250.
            lastUpdate = max(lastUpdate, dateModified.toLong())
            val characteristics = ArrayMap<String, String>()

            characteristics["name"] = name
            characteristics["size"] = size
            characteristics["dateAdded"] = dateAdded
            characteristics["dateModified"] = dateModified
            if (id in hiddenIds) characteristics["isHidden"] = "true"
            if (id in blockedIds) characteristics["isBlocked"] = "true"
            if (id in removedIds) characteristics["isDeleted"] = "true"
            albumImageIds.forEach { (albumName, ids) ->
                if (id in ids) characteristics[AlbumKeys.albumPathMapper(albumName)] = "true"
            }

            imagesToAdd.add(ImageParameters(path, id, characteristics, true))
        }

        // Paths containing Download or Screenshots are marked as members of downloadsAlbum or
        // screenshotsAlbum, unless isAlbum is already true.
        val imagesWithAlbumChanges = imagesToAdd.map {
            if (it.pathToFile.contains("Download") && it.characteristics["isAlbum"] != "true"
            ) it.withCharacteristic(AlbumKeys.albumPathMapper("downloadsAlbum"), true.toString()) else
                it
        }.map {
            if (it.pathToFile.contains("Screenshots") && it.characteristics["isAlbum"] != "true"
            ) it.withCharacteristic(AlbumKeys.albumPathMapper("screenshotsAlbum"), true.toString()) else it }

        val images = imagesWithAlbumChanges.toMutableList()

        val imagesCopy = images.toList()
        gridLists.keys.forEach {gridId ->
            val gridFilter = gridFilters[gridId]!! as (ImageParameters, GridsManager) -> Boolean
            val currentElements = gridLists[gridId]!!
            val elementsToFilter = currentElements.map{
                it.id
            }.toSet()
            runBlocking {
                // Ids already in the grid are skipped, so reading the same rows again adds no
                // duplicates; runBlocking holds this thread until that grid's addElements
                // finishes.
                val elementsToInsert = imagesCopy.filter{
                    gridFilter(it, this@addElementsFromCursor) && !elementsToFilter.contains(it.id)
                }

                gridLists[gridId]!!.addElements(gridId, this@addElementsFromCursor, elementsToInsert)
            }
        }

        // Because images run newest first, the cover becomes the most recently modified screenshot
        // in this batch; with none in the batch the cover is left unchanged.
        val screenshotsElement = images.firstOrNull { it.characteristics[AlbumKeys.albumPathMapper("screenshotsAlbum")] == "true" }
        if (screenshotsElement != null) {
            Log.d("GridsContainer", "addElementsFromCursorToArray: ${screenshotsElement.pathToFile}")
            setCover("screenshotsAlbum", screenshotsElement.pathToFile, false)
        }

        val downloadsElement = images.firstOrNull { it.characteristics[AlbumKeys.albumPathMapper("downloadsAlbum")] == "true" }
        if(downloadsElement != null) {
            Log.d("GridsContainer", "addElementsFromCursorToArray: ${downloadsElement.pathToFile}")
            setCover("downloadsAlbum", downloadsElement.pathToFile, false)
        }

        this@addElementsFromCursor.lastUpdate = lastUpdate

        cursor.close()
    }
