/*
 * An identity action that returns the image it receives without any change.
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

internal object KeepItem : (ImageParameters) -> ImageParameters {
    override fun invoke(item: ImageParameters): ImageParameters = item
}
