/*
 * Mapper that returns each ImageParameters unchanged, as the same instance it received.
 */
package app.dropdown

import app.gallery.grids.ImageParameters

object IdentityMapper : (ImageParameters) -> ImageParameters {
    override operator fun invoke(elem: ImageParameters) = elem
  }
