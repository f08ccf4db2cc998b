/*
 * Suspendable job that passes each non-null image to modifyElement. A single HiddenImageRestorer,
 * built from persist and state, is shared by every image in the list.
 */
package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.modifyElement

class UnhideImagesLambda(
    private val state: GridsManager,
    private val images: List<ImageParameters?>,
    private val persist: Boolean,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val candidates = images
        val mutator = HiddenImageRestorer(persist, state)
        for (image in candidates) {
            image?.let { nonNullImage ->
                state.modifyElement(nonNullImage, mutator, false)
            }
        }
    }

}
