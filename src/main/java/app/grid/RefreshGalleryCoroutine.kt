/*
 * Suspends while the gallery manager reloads its images through the sorting package's loadImages
 * extension.
 */
package app.grid

import app.gallery.grids.GridsManager
import app.grid.sorting.loadImages

internal suspend fun RefreshGalleryCoroutine(gallery: GridsManager) {
    gallery.loadImages()
}
