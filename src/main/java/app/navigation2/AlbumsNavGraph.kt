/*
 * Registers the album destinations on a NavGraphBuilder. The class is itself a function taking the
 * builder, so it can be passed wherever a graph-building lambda is expected. The bare "albums"
 * route shows the album named "rootAlbum", while "albums/{albumName}" shows the album named in the
 * route. Both screens receive the same shared objects, including the MutableState holders for the
 * selected index, album name and back handler, so a change made on one destination is seen by the
 * other.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.screens.AlbumsScreen

class AlbumsNavGraph(
    private val viewState: GridNavigation,
    private val selectedIndex: MutableState<Int>,
    private val dataSource: GridsManager,
    private val viewModel: NeuralProcessManager,
    private val navController: ThemesFactory,
    private val albumsRepo: PurchaseDatabase,
    private val actions: SettingsDataModel,
    private val albumName: MutableState<String>,
    private val onBack: MutableState<(() -> Unit)?>,
    private val preferences: SharedPreferences
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The plain "albums" route shows the root album.
        builder.composable("albums") {
            // Keyed on Unit, so the theme is renewed once each time this destination enters
            // composition, not on every recomposition. The named-album route does no such renewal.
            LaunchedEffect(Unit) {
                navController.renewTheme(albumsRepo, actions)
            }
            AlbumsScreen(
                viewState,
                selectedIndex,
                dataSource,
                viewModel,
                "rootAlbum",
                navController,
                albumsRepo,
                actions,
                albumName,
                null,
                onBack,
                preferences
            )
        }
        builder.composable(
            route = "albums/{albumName}",
            arguments = listOf(
                navArgument("albumName") {
                    this.type = NavType.StringType
                }
            )
        ) { navBackStackEntry ->
            val albumNameFromBackStackEntry = navBackStackEntry.arguments?.getString("albumName")
            // With no argument the destination renders nothing. For a route such as "albums/Trips"
            // the screen receives "Trips".
            if (albumNameFromBackStackEntry != null) {
                AlbumsScreen(
                    viewState,
                    selectedIndex,
                    dataSource,
                    viewModel,
                    albumNameFromBackStackEntry,
                    navController,
                    albumsRepo,
                    actions,
                    albumName,
                    null,
                    onBack,
                    preferences
                )
            }
        }
    }
}
