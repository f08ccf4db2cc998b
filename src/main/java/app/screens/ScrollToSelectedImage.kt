/*
 * Scrolls a lazy list to the image whose id equals the selected name, ignoring any exception
 * raised.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.gallery.grids.ImageParameters
import kotlinx.coroutines.CoroutineScope

internal class ScrollToSelectedImage(
    private val listState: LazyListState,
    private val images: List<ImageParameters>,
    private val selectedName: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Find index of selected image in the list
            val index = images.indexOfFirst { it.id == selectedName.value }
            // indexOfFirst gives -1 when no id matches; that index still reaches scrollToItem, and
            // any resulting exception is caught below.
            listState.scrollToItem(index = index)
        } catch (_: Exception) {
            // Ignore scroll failures
        }
    }
}
