/*
 * Turns an album name into a prefixed key, and into a path, where "blockedAlbum" maps to
 * "isBlocked".
 */
package app.gallery.grids

object AlbumKeys {
    val albumKeyMapper: (String) -> String = { albumName ->
        "album__" + albumName
    }

    val albumPathMapper: (String) -> String = { albumName ->
        if (albumName == "blockedAlbum") "isBlocked"
        else "album/" + albumName
    }
}
