/*
 * Renames an album in the grids store by swapping its listener for a new Album under the new name,
 * moving its history entry, rewriting grid entries that refer to the old name, and then updating
 * the database. The database step runs last and reads the album back from gridListeners, so the
 * map must already hold the new name. An oldName with no listener does nothing.
 */
package album.tasks

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.gallery.grids.Album
import app.gallery.grids.AlbumKeys
import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.modifyElement

class RenameAlbumSuspend(
    private val store: GridsManager,
    private val oldName: String,
    private val newName: String,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        if (store.gridListeners[oldName] != null) {
            val album = store.gridListeners[oldName]!!

            val coverPath: String = album.coverPath
            val fatherAlbumName: String = album.fatherAlbumName
            val nestedAlbumNames: SnapshotStateList<String> = album.nestedAlbumsNames

            // The new album is given the same nestedAlbumsNames list object, not a copy, so nested
            // names carry over unchanged.
            val newAlbum = Album(
                name = newName,
                coverPath = coverPath,
                fatherAlbumName = fatherAlbumName,
                nestedAlbumsNames = nestedAlbumNames
            )
            store.gridListeners.remove(oldName)
            store.gridListeners[newName] = newAlbum

            // newName enters gridHistory only if oldName was there, since remove returns false
            // otherwise.
            if (store.gridHistory.remove(oldName)) {
                store.gridHistory.add(newName)
            }

            // Only the single entry returned by find gets its albumName and its id rewritten.
            val element: ImageParameters? = store.defaultGridList.find { entry ->
                val albumName = entry.characteristics["albumName"]
                albumName != null && albumName == oldName
            }

            if (element != null) {
                store.apply {
                    modifyElement(
                        element = element,
                        modification = { modification -> modification.withCharacteristic("albumName", newName).run { ImageParameters(pathToFile, newName, characteristics, isImage) } },
                        force = false
                    )

                }
            }

            // Swaps the per-album flag key from oldName to newName and keeps the value "true";
            // other characteristics stay as they are.
            val modifyAlbumNames = a@{ modification: ImageParameters ->
                return@a modification.withoutCharacteristic(
                    AlbumKeys.albumPathMapper(oldName)
                ).withCharacteristic(
                    AlbumKeys.albumPathMapper(newName),
                    "true"
                )
            }
            // Scans mData directly, skipping null slots, and rewrites only entries flagged "true"
            // for oldName.
            for (entry in store.defaultGridList.mData) {
                if (entry != null) {
                    if (entry.characteristics[AlbumKeys.albumPathMapper(oldName)] == "true") {
                        store.apply {
                            modifyElement(
                                element = entry,
                                modification = modifyAlbumNames,
                                force = false
                            )
                        }
                    }
                }
            }
            // The album is read back from the map rather than reused from newAlbum; the database
            // update receives it together with oldName.
            val album4 = store.gridListeners[newName]!!
            store.database.updateAlbum(album4, oldName)
        }
    }
}
