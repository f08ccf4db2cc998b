/*
 * Holds an album's name, mutable cover path, parent album name (default "rootAlbum") and an
 * observable Compose list of nested album names.
 */
package app.gallery.grids

import androidx.compose.runtime.snapshots.SnapshotStateList

class Album(val name: String = "", var coverPath: String = "", val fatherAlbumName: String = "rootAlbum", val nestedAlbumsNames: SnapshotStateList<String> = SnapshotStateList<String>()) {
    override fun toString(): String {
        return "Album(name='$name', coverPath='$coverPath', fatherAlbumName='$fatherAlbumName', nestedAlbumsNames=$nestedAlbumsNames)"
    }
}
