/*
 * A removal action for a single id that passes the stored context and grids manager, with that id,
 * to ImageDeleter.removeImage.
 */
package app.gallery.ui

import android.content.Context
import app.gallery.grids.GridsManager
import app.grid.modifications.ImageDeleter

class RemoveImageAction(
  private val gridsManager: GridsManager,
  private val context: Context
) : (String) -> Unit {
  override fun invoke(id: String) {
    ImageDeleter.removeImage(context, gridsManager, id)
  }
}
