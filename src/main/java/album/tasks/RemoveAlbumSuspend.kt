/*
 * Removes an album from the grids store when invoked: its listener and history entry are dropped,
 * its name leaves the father album's nested names, grid entries tagged with it are removed, and
 * the database album is deleted. An album name with no listener leaves everything untouched.
 */
package album.tasks

import app.gallery.grids.GridsManager

class RemoveAlbumSuspend(
    private val store: GridsManager,
    private val albumName: String
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        if (store.gridListeners[albumName] != null) {
            val album = store.gridListeners[albumName]!!
            // The father is looked up before this album's listener is removed; if there is no
            // father, the nested-name step is skipped.
            val fatherAlbum = store.gridListeners[album.fatherAlbumName]
            store.gridListeners.remove(albumName)
            store.gridHistory.remove(albumName)

            fatherAlbum?.let { fatherAlbum ->
                fatherAlbum.nestedAlbumsNames?.remove(albumName)
            }

            val gridList = store.defaultGridList
            // The entries are read from a copy, since removals shift the list's indices.
            val entries = gridList.mData
            val count = entries.size
            for (i in 0 until count) {
                val entry = entries[i]
                if (entry.characteristics["albumName"] == albumName) {

                    // The list is sorted before each lookup because indexOfSorted searches sorted
                    // data; a result of -1 means no match, and then nothing is removed.
                    gridList.ensureSorted()
                    val idx = gridList.indexOfSorted(entry, gridList.mData, gridList.itemCount, 2)
                    if (idx != -1) {
                        gridList.removeAt(idx, true)
                    }
                }
            }

            store.database.deleteAlbum(albumName)
        }
    }
}
