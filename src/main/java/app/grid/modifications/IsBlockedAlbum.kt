/*
 * Matches the grid entry whose albumName characteristic is exactly "blockedAlbum".
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

internal object IsBlockedAlbum : (ImageParameters) -> Boolean {
    override fun invoke(it: ImageParameters): Boolean = it.characteristics["albumName"] == "blockedAlbum"
}
