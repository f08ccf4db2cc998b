/*
 * Registers the "camera" destination on a navigation graph: when invoked with a NavGraphBuilder,
 * it adds a composable route whose content draws CameraScreen with the four dependencies passed to
 * the constructor.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.grid.GridNavigation
import app.screens.CameraScreen
import app.gallery.grids.GridsManager
import kotlin.jvm.internal.Lambda

class CameraRouteBuilder(private val themesFactory: ThemesFactory,
                         private val navigator: GridNavigation,
                         private val routeHelper: GridsManager,
                         private val settingsDataModel: SettingsDataModel)
    : Lambda<Unit>(1), (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The route string must match what callers navigate to; no arguments are declared, so the
        // screen reads nothing from the back-stack entry.
        navGraphBuilder.composable(route = "camera") {
            CameraScreen(themesFactory, navigator, routeHelper, settingsDataModel)
        }
    }

}
