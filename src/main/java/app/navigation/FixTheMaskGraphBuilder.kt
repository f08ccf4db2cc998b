/*
 * Navigation-graph builder that adds the "fix_the_mask" route to the NavGraphBuilder it is applied
 * to, showing FixTheMaskScreen built from the four captured dependencies.
 */
package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.haircolor.FixTheMaskScreen
import app.neural.NeuralProcessManager

internal class FixTheMaskGraphBuilder(
    private val viewModel: ThemesFactory,
    private val options: GridsManager,
    private val themeConfig: NeuralProcessManager,
    private val tracker: GridNavigation
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("fix_the_mask") {
            // The argument order differs from the constructor's: tracker comes before options and
            // themeConfig.
            FixTheMaskScreen(viewModel, tracker, options, themeConfig)
        }
    }
}
