/*
 * Starts a copy flow by turning selection mode on and navigating to the photo picker route for the
 * default grid.
 */
package app.dropdown

import androidx.compose.runtime.MutableState
import app.gallery.grids.GridsManager
import app.grid.GridNavigation

class CopyPhotoAction(
        private val isSelecting: MutableState<Boolean>,
        private val gridsManager: GridsManager,
        private val navController: GridNavigation
    ) : () -> Unit {
        override operator fun invoke() {
            isSelecting.value = true;
            val id = gridsManager.defaultGridId
              // The grid id and the word copy are joined with no separator, so id 5 gives
              // photoSelect/5copy.
              navController.onSelect("photoSelect/${id}copy")
        }
    }
