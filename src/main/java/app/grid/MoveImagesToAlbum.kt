/*
 * Adds the images picked out by the selection filter to the named album by queueing a task on the
 * grids manager. It acts only when the dropdown is shown or a move was requested, and only when an
 * album other than "rootAlbum" is named. After queueing, it clears both flags and empties the
 * selection.
 */
package app.grid

import album.tasks.AddImagesToAlbumNoop
import album.tasks.AddImagesToAlbumSuspend
import androidx.compose.runtime.MutableState
import app.dropdown.SelectableFilter
import app.gallery.grids.GridsManager

class MoveImagesToAlbum(
    private val showDropdown: MutableState<Boolean>,
    private val moveRequest: MutableState<Boolean>,
    private val albumName: MutableState<String>,
    private val gridsManager: GridsManager,
    private val imageId: MutableState<String>,
    private val selectedIds: MutableState<Set<String>>,
    private val fallbackAlbum: String
) {
    operator fun invoke() {
        val shouldMove = showDropdown.value || moveRequest.value
        if (shouldMove && albumName.value != "rootAlbum" && albumName.value != "") {
            val list = gridsManager.defaultGridList.filter(
                SelectableFilter(selectedIds, imageId)
            )
            val album = albumName.value
            // Only a move request passes the fallback album as the origin. A pick from the
            // dropdown alone passes null.
            val origin = if (moveRequest.value) fallbackAlbum else null
            gridsManager.queueAction(
                "addImagesToAlbum",
                AddImagesToAlbumSuspend(gridsManager, album, list, origin),
                AddImagesToAlbumNoop()
            )
            // Resetting the flags here makes a second call do nothing until the dropdown or a move
            // request is set again.
            showDropdown.value = false
            moveRequest.value = false
            selectedIds.value = emptySet()
        }
    }
}
