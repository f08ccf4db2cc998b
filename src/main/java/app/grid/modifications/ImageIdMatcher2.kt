/*
 * Predicate matching an image by exact id equality, used by PinElementJob to find its element.
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

class ImageIdMatcher2(private val imageId: String) : Function1<ImageParameters, Boolean> {

    override fun invoke(image: ImageParameters): Boolean {
        return image.id == imageId
    }

}
