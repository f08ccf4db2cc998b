/*
 * Registers the search destination, keyed by a gridId route segment, and shows SearchScreen for
 * that grid. The grid id is read as a string from the back-stack entry and passed on with the grid
 * manager, navigator, search visibility flag, theme, purchase and settings data, preferences and
 * selected-grid index held by the class.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.screens.SearchScreen

class SearchGridNavGraph(
    private val repository: GridsManager,
    private val navController: GridNavigation,
    private val searchVisible: MutableState<Boolean>,
    private val themeSettings: ThemesFactory,
    private val purchaseDatabase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val sharedPreferences: SharedPreferences,
    private val selectedGridIndex: MutableState<Int>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            "search/{gridId}",
            arguments = listOf(navArgument("gridId", GridIdArgBuilder))
        ) { backStackEntry ->
            val gridId = backStackEntry.arguments?.getString("gridId")

            // Without a gridId the destination composes nothing instead of failing.
            if (gridId != null) {
                SearchScreen(
                    repository,
                    gridId,
                    navController,
                    searchVisible,
                    themeSettings,
                    purchaseDatabase,
                    settingsDataModel,
                    sharedPreferences,
                    selectedGridIndex
                )
            }
        }
    }
}
