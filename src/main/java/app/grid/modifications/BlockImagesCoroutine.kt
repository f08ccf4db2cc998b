/*
 * Forwards its three arguments unchanged to ImageBlocker.blockImages and returns that call's
 * result.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

fun BlockImagesCoroutine(
    gridsManager: GridsManager,
    imageParameters: List<ImageParameters?>,
    persist: Boolean,
) = ImageBlocker.blockImages(gridsManager, imageParameters, persist)
