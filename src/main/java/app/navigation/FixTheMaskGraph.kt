/*
 * Registers two sets of destinations on a NavGraphBuilder: a standalone "compare" screen and a
 * nested graph routed "fix_the_mask_graph" that opens at "fix_the_mask". Both get the themes
 * factory, grids manager, neural manager and navigation object held from the constructor. Only the
 * compare screen also receives the back-stack flag.
 */
package app.navigation

import app.neural.NeuralProcessManager
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.haircolor.CompareScreen

internal class FixTheMaskGraph(
    private val backStackState: MutableState<Boolean>,
    private val themesFactory: ThemesFactory,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val navigation: GridNavigation,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(graph: NavGraphBuilder) {
        graph.composable("compare") {
            CompareScreen(
                navigation,
                gridsManager,
                neuralManager,
                themesFactory,
                backStackState
            )
        }

        FixTheMaskGraphBuilder(
            themesFactory,
            gridsManager,
            neuralManager,
            navigation
        ).let {
            // FixTheMaskGraphBuilder is the builder that fills the nested graph. Navigation
            // requires the "fix_the_mask" start route to be declared inside it.
            graph.navigation(
                startDestination = "fix_the_mask",
                route = "fix_the_mask_graph",
                builder = it
            )
        }
    }
}
