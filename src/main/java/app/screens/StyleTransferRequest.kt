/*
 * Polls every 100 ms until the search query differs from the style name, then navigates to a route
 * built from the selected style and the query.
 */
package app.screens

import androidx.compose.runtime.MutableState
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StyleTransferRequest(
    private val styleName: String,
    private val gridsManager: GridsManager,
    private val gridNavigation: GridNavigation,
    private val selectedStyle: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Wait until the search query no longer equals the style name
        while (styleName == gridsManager.getSearchQuery()) {
            delay(100)
            continue
        }

        // The query is read again here, so with style "a" and query "b" the route is
        // style_transfer/a/b.
        gridNavigation.onSelect("style_transfer" +
                "/${selectedStyle.value}" +
                "/${gridsManager.getSearchQuery()}")

    }

}
