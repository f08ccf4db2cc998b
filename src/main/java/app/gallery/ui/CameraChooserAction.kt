/*
 * Hides a dialog by clearing its shown flag, then asks the grid navigation to select "camera".
 */
package app.gallery.ui

import androidx.compose.runtime.MutableState
import app.grid.GridNavigation

class CameraChooserAction(
    private val isShown: MutableState<Boolean>,
    private val navController: GridNavigation,
) : () -> Unit {
    override fun invoke() {
        isShown.value = false
        navController.onSelect("camera")
    }
}
