/*
 * Applies a DeletedImageUnmarker to each non-null image through modifyElement with force = false.
 * Only items flagged isDeleted change, and their removedImages rows are deleted when persist is
 * set.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.modifyElement

fun RestoreImagesCoroutine(gridsManager: GridsManager, imageParameters: List<ImageParameters?>, persist: Boolean) {
    val action: (ImageParameters) -> ImageParameters = DeletedImageUnmarker(persist, gridsManager)
    for (imageParameters2 in imageParameters) {
        imageParameters2?.let {
            gridsManager.modifyElement(it, action, force = false)
        }
    }
}
