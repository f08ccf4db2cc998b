/*
 * Hides or unhides the selected images of one album, then clears the selection. The branch depends
 * on which label hideOrUnhideLabel returns for the current selection.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.modifications.EmptyHideImagesCoroutine
import app.grid.modifications.HideImagesCoroutine
import app.grid.modifications.UnhideImagesDoneLambda
import app.grid.modifications.UnhideImagesLambda
import sus.test.myapp.R

internal class ToggleHideAllImagesAction(
    private val selection: MutableState<Set<String>>,
    private val dataSource: GridsManager,
    private val albumId: String,
) : () -> Unit {
    override fun invoke() {
        // The hide label selects hiding, and any other label takes the unhide branch.
        if (
            hideOrUnhideLabel(
                selection,
                dataSource,
                albumId
            ) == R.string.dropdown_hide_text
        ) {
            // Ids are looked up in the grid right away, giving null entries for unknown ids or a
            // missing grid. HideImagesCoroutine itself is built only when the queued lambda runs.
            dataSource.queueAction(
                "hideAllImages",
                selection.value.map { id -> dataSource.getGrid(albumId)?.find { it.id == id } }.let { images ->
                    { HideImagesCoroutine(
                        dataSource,
                        images,
                        true
                    ) }
                },
                { EmptyHideImagesCoroutine() }
            )
        } else {
            // The unhide path passes UnhideImagesLambda, built right away with the looked-up
            // images and true.
            dataSource.queueAction(
                "unhideAllImages",
                UnhideImagesLambda(
                    dataSource,
                    selection.value.map { id -> dataSource.getGrid(albumId)?.find { it.id == id } },
                    true
                ),
                UnhideImagesDoneLambda()
            )
        }
        // Clearing here is safe for both branches because the image lists were already resolved
        // from the ids above.
        selection.value = emptySet()
    }
}
