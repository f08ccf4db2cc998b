/*
 * Same test as IsBlockedAlbum: true when albumName exactly equals "blockedAlbum".
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

internal object IsBlockedAlbumForUnblock : (ImageParameters) -> Boolean {
    override fun invoke(it: ImageParameters): Boolean = it.characteristics["albumName"] == "blockedAlbum"
}
