/*
 * Marks the target image as active by its id, then scrolls the carousel to its thumbnail index.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters

suspend fun ScrollToImageEffect(activeState: MutableState<String?>, target: ImageParameters, thumbnailListIndex: Int, carouselState: LazyListState) {
    activeState.value = target.id

    smartScrollLazyRow(carouselState, thumbnailListIndex, 5)
}
