/*
 * Acts as the composable content of a navigation destination: when invoked with a back stack
 * entry, it ignores the entry and shows the security method screen using the stored navigation,
 * settings and theme objects.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.settings.SetSecurityMethodScreen

class SecurityEntry(
    private val stableNavController: GridNavigation,
    private val settingsDataModel: SettingsDataModel,
    private val theme: ThemesFactory
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backEntry: NavBackStackEntry) {
        SetSecurityMethodScreen(stableNavController, settingsDataModel, theme)
    }
}
