package app.gallery.grids

import android.content.ContentValues
import android.database.DatabaseUtils
import album.tasks.UpdateImageAlbumEntry
import app.grid.sorting.addElementToGrids
import app.grid.sorting.modifyElement

/**
 * Registers an album under [fatherAlbumName] and puts its tile, an element whose id is the album
 * name, into the grids. An album already registered is left as it is. With [persist] the album gets
 * its row in the albums table.
 */
fun GridsManager.addAlbum(albumName: String, fatherAlbumName: String, coverPath: String, persist: Boolean) {
    if (gridListeners.containsKey(albumName)) return
    val album = Album(albumName, coverPath, fatherAlbumName)
    // Albums restored before their father are joined to it here.
    gridListeners.values.filter { it.fatherAlbumName == albumName }.forEach { album.nestedAlbumsNames.add(it.name) }
    gridListeners[albumName] = album
    gridListeners[fatherAlbumName]?.nestedAlbumsNames?.add(albumName)
    val tile = ImageParameters(
        coverPath, albumName,
        mutableMapOf("isAlbum" to "true", "albumName" to albumName, AlbumKeys.albumPathMapper(fatherAlbumName) to "true"),
        true
    )
    // Album names serve as element ids, so the tile takes back the hidden, blocked and trashed state kept for it.
    listOf("hiddenImages" to "isHidden", "blockedImages" to "isBlocked", "removedImages" to "isDeleted").forEach { (table, flag) ->
        if (DatabaseUtils.queryNumEntries(database.readableDatabase, table, "imageId = ?", arrayOf(albumName)) > 0) tile.characteristics[flag] = "true"
    }
    addElementToGrids(tile, this)
    if (persist) {
        val values = ContentValues()
        values.put("name", albumName)
        values.put("coverPath", coverPath)
        values.put("fatherAlbumName", fatherAlbumName)
        database.writableDatabase.insert("albums", null, values)
    }
}

/**
 * Puts [parameters] into [albumName], taking them out of [sourceAlbum] when one is given (a move).
 * With [persist] the imageInAlbums rows are written.
 */
fun GridsManager.addImages(albumName: String, sourceAlbum: String?, parameters: List<ImageParameters>, persist: Boolean) {
    val update = UpdateImageAlbumEntry(this, sourceAlbum, albumName, persist)
    for (element in parameters) {
        modifyElement(element, update, false)
    }
}

/**
 * Makes the image at [coverPath] the cover of [albumName], on the album and on its tile. With
 * [persist] the albums row is updated.
 */
fun GridsManager.setCover(albumName: String, coverPath: String, persist: Boolean) {
    val album = gridListeners[albumName] ?: return
    album.coverPath = coverPath
    defaultGridList.find { it.characteristics["isAlbum"] == "true" && it.characteristics["albumName"] == albumName }?.let { tile ->
        modifyElement(tile, { ImageParameters(coverPath, it.id, it.characteristics.toMutableMap(), it.isImage) }, false)
    }
    if (persist) database.updateAlbum(album, null)
}
