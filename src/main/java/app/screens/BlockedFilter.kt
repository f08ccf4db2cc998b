/*
 * Image filter that keeps only elements whose isBlocked characteristic is the string true; a
 * missing key counts as not blocked.
 */
package app.screens

import app.gallery.grids.ImageParameters

object BlockedFilter : (Any) -> Boolean {
    override fun invoke(gridElementParameters: Any):Boolean {
        gridElementParameters as ImageParameters
        return gridElementParameters.characteristics["isBlocked"] == "true"
    }
}
