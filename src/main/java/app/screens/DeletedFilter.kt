/*
 * Two-argument filter that passes an image only when its isDeleted characteristic is the string
 * true; an absent key fails.
 */
package app.screens

import app.gallery.grids.ImageParameters

object DeletedFilter : (Any, Any) -> Boolean {
    override fun invoke(gridElementParameters: Any,gridsManager:Any):Boolean {
        gridElementParameters as ImageParameters
        return gridElementParameters.characteristics["isDeleted"] == "true"
    }
}
