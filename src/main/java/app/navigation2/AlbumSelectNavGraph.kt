/*
 * Registers the album-select destination, whose route carries an album name and a text string, and
 * renders AlbumSelectScreen with the shared state and services held by the class. Both route
 * arguments are read from the back-stack entry. A remembered confirmation callback writes the
 * route's album name into the shared album-name state and then clears the album-select graph from
 * the back stack, so the screen commits the choice and leaves by calling it once.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.screens.AlbumSelectScreen

class AlbumSelectNavGraph(
    private val navController: GridNavigation,
    private val gridColumnsState: MutableState<Int>,
    private val repository: GridsManager,
    private val albumStore: NeuralProcessManager,
    private val themeSettings: ThemesFactory,
    private val purchaseDatabase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val albumNameState: MutableState<String>,
    private val globalSuperBlockedState: MutableState<(() -> Unit)?>,
    private val sharedPreferences: SharedPreferences
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            "albumSelect/{albumName}/{text}",
            arguments = listOf(
                navArgument("albumName", AlbumNameArgBuilder),
                navArgument("text", TextArgBuilder)
            )
        ) { backStackEntry ->
            val albumName = backStackEntry.arguments?.getString("albumName") ?: return@composable
            val text = backStackEntry.arguments?.getString("text") ?: return@composable

            // Keyed on the state, route name and navigator so a new album name yields a fresh
            // callback; the String it is called with is ignored in favour of the route value.
            val onAlbumNameConfirmed = remember(albumNameState, albumName, navController) {
                { _: String ->
                    albumNameState.value = albumName

                    // Pop every album-select graph entry off the back stack
                    while (navController.backStack().any {
                            it.destination.route == "album_select_graph"
                        }
                    ) {
                        navController.onToggle("album_select_graph", true)
                    }
                }
            }

            AlbumSelectScreen(
                navController, gridColumnsState, repository,
                albumStore, albumName, themeSettings,
                purchaseDatabase, settingsDataModel, albumNameState,
                onAlbumNameConfirmed, text, globalSuperBlockedState,
                sharedPreferences
            )
        }
    }
}
