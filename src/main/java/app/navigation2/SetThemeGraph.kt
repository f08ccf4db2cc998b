/*
 * Adds the "set_theme" destination to a navigation graph, showing SetThemeScreen with the objects
 * passed at construction. Unlike the root albums and settings destinations, it starts no theme
 * renewal on entry.
 */
package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.ThemesFactory
import app.settings.SetThemeScreen

class SetThemeGraph(
    private val viewState: GridNavigation,
    private val albumsRepo: PurchaseDatabase,
    private val navController: ThemesFactory
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("set_theme") {
            SetThemeScreen(
                viewState,
                albumsRepo,
                navController
            )
        }
    }
}
