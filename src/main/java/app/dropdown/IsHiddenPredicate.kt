/*
 * True only when the isHidden characteristic is exactly the string true; a missing key counts as
 * not hidden.
 */
package app.dropdown

import app.gallery.grids.ImageParameters

object IsHiddenPredicate : (ImageParameters) -> Boolean {
    override operator fun invoke(elem: ImageParameters) = elem.characteristics["isHidden"] == "true"

}
