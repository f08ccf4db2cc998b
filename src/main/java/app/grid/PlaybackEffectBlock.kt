/*
 * When this composable first enters composition and playback is true, it resets the grid manager's
 * lastUpdate to -1 and then reloads its images.
 */
package app.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.gallery.grids.GridsManager
import app.grid.sorting.loadImages

@Composable
fun PlaybackEffectBlock(playback: androidx.compose.runtime.MutableState<Boolean>, myGridState: GridsManager) {
    LaunchedEffect(true) {
        // The flag is read only once, when the effect starts.
        if (playback.value) {
            myGridState.lastUpdate = -1L
            myGridState.loadImages()
        }
    }
}
