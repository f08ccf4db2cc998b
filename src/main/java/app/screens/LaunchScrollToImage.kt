/*
 * Click action that launches a coroutine on the given scope, marks the image at index as selected
 * by its id, and then scrolls the lazy row toward that index.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToImage(val scope: CoroutineScope, val selectedName: MutableState<String>, val images: List<ImageParameters>, val index: Int, val listState: LazyListState): () -> Unit {
    override operator fun invoke() {
        scope.launch {
            selectedName.value = images[index].id
            smartScrollLazyRow(listState, index, 5)
        }
    }
}
