/*
 * Maps a list position to the id of the ImageParameters at that position.
 */
package app.screens

import app.gallery.grids.ImageParameters

internal class ItemIdLookup(
    private val listItems: List<ImageParameters>
) : (Int) -> String {
    override fun invoke(i: Int): String {
        return listItems[i].id
    }
}
