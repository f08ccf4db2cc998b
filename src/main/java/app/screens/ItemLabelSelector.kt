/*
 * Maps a list index to the label "image" or "cringe" by the item's isImage flag. An index outside
 * the list throws.
 */
package app.screens

import app.gallery.grids.ImageParameters
import kotlin.jvm.internal.Lambda

class ItemLabelSelector(
    val items: List<ImageParameters>,
) : Lambda<String>(1), (Int) -> String {
    override fun invoke(index: Int): String =
        if (items[index].isImage) {
            "image"
        } else {
            "cringe"
        }
}
