/*
 * Confirm handler for the rename dialog. It closes the dialog, then queues a "renameAlbum" action
 * on the grids manager, with the current name and the entered new name.
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import album.tasks.RenameAlbumNoop
import album.tasks.RenameAlbumSuspend

internal class RenameAlbumConfirm(
  private val renameRequest: MutableState<Boolean>,
  private val newName: MutableState<String>,
  private val gridsManager: GridsManager,
  private val albumName: String
) : Function0<Unit> {
  override operator fun invoke() {
    // The flag is cleared first, so the dialog closes on its next recomposition regardless of how
    // the queued action turns out.
    renameRequest.value = false
    gridsManager.queueAction( "renameAlbum",
      RenameAlbumSuspend(gridsManager,albumName,newName.value),
      RenameAlbumNoop()
    )
  }
}
