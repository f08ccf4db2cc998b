/*
 * Confirm handler for the new-album dialog. It hides the dialog, then queues an addAlbum task
 * built from the typed name and the parent album name, with a no-op failure handler.
 */
package app.gallery.ui

import album.tasks.AddAlbumNoop
import album.tasks.AddAlbumSuspend
import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager

class CreateAlbumAction(
    private val isShown: MutableState<Boolean>,
    private val albumNameState: MutableState<String>,
    private val gridsManager: GridsManager,
    private val fatherAlbumName: String,
) : () -> Unit {
    override fun invoke() {
        isShown.value = false
        gridsManager.queueAction(
            name = "addAlbum",
            action = AddAlbumSuspend(gridsManager, albumNameState.value, fatherAlbumName, "", true),
            onFail = AddAlbumNoop(),
        )
        // The task has already taken the current name as an argument, so clearing the input
        // afterwards does not change what gets created.
        albumNameState.value = ""
    }
}
