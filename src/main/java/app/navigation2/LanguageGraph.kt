/*
 * Adds a "set_language" destination that shows the language settings screen. It passes the screen
 * the shared preferences and the navigation, settings and theme objects captured at construction.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.settings.setLanguageScreen

class LanguageGraph(
    private val stableNavController: GridNavigation,
    private val sharedPref: SharedPreferences,
    private val settingsDataModel: SettingsDataModel,
    private val theme: ThemesFactory
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // No arguments are read from the entry; the route is a fixed string.
        builder.composable("set_language") { entry ->
            setLanguageScreen(stableNavController, sharedPref, settingsDataModel, theme)
        }
    }
}
