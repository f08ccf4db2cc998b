/*
 * When the image list has no entries, sets the empty state to true and runs the function that
 * wrapNavController returns; a non-empty list leaves everything unchanged.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.gallery.grids.ImageParameters
import app.grid.GridNavigation
import app.grid.wrapNavController

suspend fun EmptyListCheckEffect(list: SnapshotStateList<ImageParameters?>, emptyState: MutableState<Boolean?>, viewModel: GridNavigation) {
    if (list.size == 0) {
        emptyState.value = true
        viewModel.wrapNavController()()
    }
}
