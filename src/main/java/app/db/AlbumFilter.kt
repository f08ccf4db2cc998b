/*
 * Keeps only images whose isAlbum characteristic equals the string true.
 */
package app.db

import app.gallery.grids.ImageParameters

object AlbumFilter : (ImageParameters) -> Boolean {
    override fun invoke(image: ImageParameters): Boolean {
        return image.characteristics["isAlbum"] == "true"
    }
}
