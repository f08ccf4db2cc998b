/*
 * Adds the "security_method_home" destination to a navigation graph. Whenever the destination's
 * content runs, it builds a SecurityEntry from the shared objects and invokes it at once with the
 * back-stack entry.
 */
package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory

class SecurityMethodHomeGraph(
    private val viewState: GridNavigation,
    private val actions: SettingsDataModel,
    private val navController: ThemesFactory
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("security_method_home") {
            SecurityEntry(
                viewState,
                actions,
                navController
            )(it)
        }
    }
}
