/*
 * Registers one "set_date_format" destination on the given graph builder and shows the date format
 * settings screen, using the navigation, settings and theme objects stored at construction.
 */
package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.settings.SetDateFormatScreens

class DateFormatGraph(
    private val stableNavController: GridNavigation,
    private val settingsDataModel: SettingsDataModel,
    private val theme: ThemesFactory
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The back stack entry is unused because this route takes no arguments.
        builder.composable("set_date_format") { entry ->
            SetDateFormatScreens.SetDateFormatScreen(stableNavController, settingsDataModel, theme)
        }
    }
}
