/*
 * Predicate that accepts an image only when its id exactly equals the given name.
 */
package app.gallery.ui

import app.gallery.grids.ImageParameters

class AlbumNameMatcher(
    private val targetName: String,
) : (ImageParameters) -> Boolean {
    override fun invoke(image: ImageParameters): Boolean = image.id == targetName
}
