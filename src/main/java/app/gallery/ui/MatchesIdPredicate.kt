/*
 * Tests whether an image's id exactly equals the stored target id.
 */
package app.gallery.ui

import app.gallery.grids.ImageParameters

class MatchesIdPredicate(
  private val targetId: String
) : (ImageParameters) -> Boolean {
  override fun invoke(image: ImageParameters): Boolean {
    return image.id == targetId
  }
}
