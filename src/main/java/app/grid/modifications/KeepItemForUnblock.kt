/*
 * An identity action, like KeepItem, that returns its input unchanged.
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

internal object KeepItemForUnblock : (ImageParameters) -> ImageParameters {
    override fun invoke(item: ImageParameters): ImageParameters = item
}
