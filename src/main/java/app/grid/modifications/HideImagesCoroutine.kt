/*
 * Forwards its three arguments unchanged to ImageHider.hideImages and returns that call's result.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

fun HideImagesCoroutine(
    gridsManager: GridsManager,
    imageParameters: List<ImageParameters?>,
    persist: Boolean,
) = ImageHider.hideImages(gridsManager, imageParameters, persist)
