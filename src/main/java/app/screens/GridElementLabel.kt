/*
 * Gives an element's search label: albumName when characteristics mark it an album (throwing if
 * absent), else pathToFile.
 */
package app.screens

import app.gallery.grids.ImageParameters

internal object GridElementLabel : (ImageParameters) -> String {
    override fun invoke(p1: ImageParameters): String {
        return if (p1.characteristics["isAlbum"] == "true") {
            p1.characteristics["albumName"]!!
        } else {
            p1.pathToFile
        }
    }
}
