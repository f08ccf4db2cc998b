package app.screens

import app.gallery.grids.ImageParameters

/**
 * p1 must be a valid index into images; otherwise it throws IndexOutOfBoundsException.
 */
class ImageLabelSelector(
    val images: List<ImageParameters>,
) : (Int) -> String {

    /**
     * Invoke the instance of the function.
     */
    override operator fun invoke(p1: Int): String = if (images[p1].isImage) "image" else "cringe"

}
