/*
 * Maps a list position to the pathToFile of the image stored there; an out-of-range index throws.
 */
package app.screens

import app.gallery.grids.ImageParameters

class ItemIdLookupLambda(private val items: MutableList<ImageParameters>) : (Int) -> String? {
    override fun invoke(index: Int): String? {
        return items[index].pathToFile
    }
}
