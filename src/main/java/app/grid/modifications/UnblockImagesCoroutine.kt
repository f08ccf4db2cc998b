/*
 * Forwards its three arguments unchanged to ImageBlocker.unblockImages and returns that call's
 * result.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

fun UnblockImagesCoroutine(
    gridsManager: GridsManager,
    imageParameters: List<ImageParameters?>,
    persist: Boolean,
) = ImageBlocker.unblockImages(gridsManager, imageParameters, persist)
