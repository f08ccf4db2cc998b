/*
 * Queues an unblock task for the selected images of one album, clears the selection, then runs the
 * navigation callback returned by wrapNavController.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.grid.modifications.EmptyUnblockImagesCoroutine
import app.grid.modifications.UnblockImagesCoroutine
import app.grid.wrapNavController

internal class UnblockImagesAction(
    private val selection: MutableState<Set<String>>,
    private val dataSource: GridsManager,
    private val eventSink: GridNavigation,
    private val albumId: String,
) : () -> Unit {
    override fun invoke() {
        dataSource.queueAction(
            "unblockImages",
            selection.value.map { id ->
                dataSource.getGrid(albumId)?.find { it.id == id }
            }.let { images -> { UnblockImagesCoroutine(dataSource, images, true) } },
            { EmptyUnblockImagesCoroutine() }
        )
        selection.value = emptySet()
        wrapNavController(eventSink).invoke()
    }
}
