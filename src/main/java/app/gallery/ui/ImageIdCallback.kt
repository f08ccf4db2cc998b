/*
 * Wraps image removal as a String callback: each id goes, with the held context and grids manager,
 * to ImageDeleter.removeImage.
 */
package app.gallery.ui

import android.content.Context
import app.gallery.grids.GridsManager
import app.grid.modifications.ImageDeleter

class ImageIdCallback(
    private val gridsManager: GridsManager,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(id: String) {
        ImageDeleter.removeImage(context, gridsManager, id)
    }
}
