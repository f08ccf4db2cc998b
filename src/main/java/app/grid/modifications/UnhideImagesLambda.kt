package app.grid.modifications

import app.gallery.grids.GridsManager
import app.gallery.grids.ImageParameters
import app.grid.sorting.applyModification

class UnhideImagesLambda(
    private val state: GridsManager,
    private val images: List<ImageParameters?>,
    private val persist: Boolean,
) {

    suspend operator fun invoke() {
        val candidates = images
        val mutator = HiddenImageRestorer(persist, state)
        // Null entries are skipped, and one restorer instance is shared by every remaining image.
        for (image in candidates) {
            image?.let { nonNullImage ->
                applyModification(state, nonNullImage, mutator, false)
            }
        }
    }

}
