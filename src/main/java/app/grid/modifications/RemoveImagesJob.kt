/*
 * Suspendable job that hands its images and persist flag to ImageRemover.markRemoved, which skips
 * null entries.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters

class RemoveImagesJob(
    private val state: GridsManager,
    private val images: List<ImageParameters?>,
    private val persist: Boolean,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        ImageRemover.markRemoved(state, images, persist)
    }

}
