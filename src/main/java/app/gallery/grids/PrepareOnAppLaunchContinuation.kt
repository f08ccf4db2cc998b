/*
 * Builds the launch-time setup job for the grids manager. When invoked, it reads per-grid sorting
 * settings and applies them, restores saved albums, registers the built-in albums, then writes
 * each bundled art image to app storage if absent and adds it to the grids and the art styles
 * album. A row that fails to read is logged and skipped.
 */
package app.gallery.grids

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.grid.sorting.addElementToGrids
import app.grid.sorting.applySortingParams
import java.io.File
import sus.test.myapp.R

fun GridsManager.prepareOnAppLaunchTask(): suspend () -> Unit = {
    var cursor = database.readableDatabase.rawQuery("SELECT * FROM sortingParams", null)
    val sortingParamsMap = mutableMapOf<String, SortingParams>()
    if (cursor.moveToFirst()) {
        // The loop advances even after a failed row, because moveToNext sits outside the try.
        while (!cursor.isAfterLast) {
            try {
                val gridId = cursor.getString(cursor.getColumnIndex("gridId"))
                val sortingKey = cursor.getInt(cursor.getColumnIndex("valueToSortBy"))
                // Flags are stored as integers, and only 1 counts as true, so 0 or 2 both read as
                // false.
                val ascending = cursor.getInt(cursor.getColumnIndex("ascending")) == 1
                val groupBy = cursor.getInt(cursor.getColumnIndex("groupBy")) == 1
                val rowsAmount = cursor.getInt(cursor.getColumnIndex("rowsAmount"))
                // A repeated gridId overwrites the earlier entry, so the last row read wins.
                sortingParamsMap[gridId] = SortingParams(sortingKey, ascending, groupBy, rowsAmount)
            } catch (e: Exception) {
                Log.d("DB", "Error while getting sorting params from DB. exception: $e")
            }
            cursor.moveToNext()
        }
    }
    cursor.close()

    sortingParamsMap.forEach { (gridId, sortingParams) ->
        applySortingParams(this, gridId, sortingParams)
    }

    cursor = database.readableDatabase.rawQuery("SELECT * FROM albums", null)
    val albumsList = mutableListOf<Album>()
    if (cursor.moveToFirst()) {
        while (!cursor.isAfterLast) {
            try {
                val albumName = cursor.getString(cursor.getColumnIndex("name"))
                val coverPath = cursor.getString(cursor.getColumnIndex("coverPath"))
                val fatherAlbum = cursor.getString(cursor.getColumnIndex("fatherAlbumName"))
                val album = Album(albumName, coverPath, fatherAlbum)
                albumsList.add(album)
            } catch (e: Exception) {
                Log.d("DB", "Error while getting albums from DB. exception: $e")
            }
            cursor.moveToNext()
        }
    }
    cursor.close()

    albumsList.forEach { album ->
        if (!gridListeners.keys.contains(album.name) && (album.name != "rootAlbum" && album.name != "testAlbum"))
            addAlbum(album.name, album.fatherAlbumName, album.coverPath, false)
    }

    addAlbum("rootAlbum", "I bet nobody gonna even try to create album with this name", "", true)
    addAlbum("blockedAlbum", "rootAlbum", "", true)
    addAlbum("artStylesAlbum", "rootAlbum", "", true)
    addAlbum("screenshotsAlbum", "rootAlbum", "", true)
    addAlbum("downloadsAlbum", "rootAlbum", "", true)

    // bundled art style images are copied to files once and added to the art styles album
    listOf(
        R.drawable.fire,
        R.drawable.colorful,
        R.drawable.colorful2,
        R.drawable.yellow,
        R.drawable.glitch,
        R.drawable.girl,
        R.drawable.village,
        R.drawable.color_maze,
        R.drawable.house,
        R.drawable.christmas_tree,
        R.drawable.van_gog_flowers
    ).forEach { artImgSrcId ->
        val newArtFile = File(context.filesDir, "artStyle${artImgSrcId}.jpg")
        // An existing file is reused, so each image is decoded and written only when its file is
        // missing, but the element is still added to the grids on every launch.
        if (!newArtFile.exists()) {
            val bitmap = BitmapFactory.decodeResource(context.resources, artImgSrcId)
            newArtFile.createNewFile()
            newArtFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        val path = newArtFile.absolutePath
        // The id is the absolute path with slashes turned into underscores, and the name
        // characteristic is the file name.
        val ip = ImageParameters(path, newArtFile.absolutePath.replace("/", "_"),
            characteristics = mapOf(
                Pair("size", "10000000"),
                Pair("name", newArtFile.absolutePath.split("/").last())
            ).toMutableMap(),
            isImage = true)
        addElementToGrids(ip, this)
        addImages("artStylesAlbum", null, listOf(ip), false)
        // The cover is set on every iteration, so the last image in the list ends up as the cover.
        setCover("artStylesAlbum", ip.pathToFile, false)
    }
}
