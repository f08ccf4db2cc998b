/*
 * True only for images whose isBlocked characteristic is the string "true".
 */
package app.grid.modifications

import app.gallery.grids.ImageParameters

internal object IsBlockedPredicate : (ImageParameters) -> Boolean {
    override fun invoke(it: ImageParameters): Boolean = it.characteristics["isBlocked"] == "true"
}
