/*
 * Maps a list position to that item's file path, throwing for indexes outside the list.
 */
package app.screens

import app.gallery.grids.ImageParameters

class ListItemTitleMapper(private val list: List<ImageParameters>) : (Int) -> String {
    override fun invoke(index: Int): String {
        return list[index].pathToFile
    }
}
