/*
 * Function object that accepts every image and grid manager pair by always returning true.
 */
package app.screens

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

internal object AlwaysTrueFilter : (ImageParameters, GridsManager) -> Boolean {
    override fun invoke(p1: ImageParameters, p2: GridsManager): Boolean {
        return true
    }
}
