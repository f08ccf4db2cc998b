/*
 * A predicate that is true for an image whose id equals imageId exactly.
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

internal class ImageIdMatcher(private val imageId: String) : (ImageParameters) -> Boolean {
    override fun invoke(it: ImageParameters): Boolean = it.id == imageId
}
