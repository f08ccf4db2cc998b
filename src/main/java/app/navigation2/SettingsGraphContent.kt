/*
 * Holds the objects for the settings destination and is invoked as composable content with a
 * back-stack entry. It starts a theme renewal and then draws SettingsScreenContent with the shared
 * objects.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.settings.SettingsScreenContent

class SettingsGraphContent(
    private val viewState: GridNavigation,
    private val navController: ThemesFactory,
    private val actions: SettingsDataModel,
    private val dataSource: GridsManager,
    private val settingsState: NotificationPrefs,
    private val albumsRepo: PurchaseDatabase
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Keyed on Unit, so renewTheme runs once per entry into composition and is not restarted
        // by recomposition.
        LaunchedEffect(Unit) {
            navController.renewTheme(albumsRepo, actions)
        }
        SettingsScreenContent(
            actions,
            viewState,
            navController,
            settingsState,
            dataSource
        )
    }
}
