package app.screens

import app.gallery.grids.ImageParameters

// Maps an item index to its type label: "image" for images, "cringe" otherwise.
class ImageTypeLabeler(private val items: List<ImageParameters>) : (Int) -> String {
    /**
     * An index outside the items list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): String =
        if (items[index].isImage) "image" else "cringe"
}
