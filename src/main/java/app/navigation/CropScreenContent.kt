/*
 * Composable route content that reads the image id from the navigation arguments and renders the
 * cropper screen with the shared theme factory, grid manager, neural manager and navigation
 * controller.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.haircolor.ImageCropperScreen
import app.neural.NeuralProcessManager

class CropScreenContent(
    private val factory: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralDataManager: NeuralProcessManager,
    private val stableNavController: GridNavigation
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The !! throws if the route was opened without an imageId argument.
        val imageId = backStackEntry.arguments?.getString("imageId")!!
        ImageCropperScreen(
            imageId,
            Modifier,
            factory,
            neuralDataManager,
            gridsManager,
            stableNavController
        )
    }
}
