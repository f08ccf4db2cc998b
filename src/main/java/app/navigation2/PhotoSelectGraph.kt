/*
 * Registers two photo selection routes that show the same screen: one carries only a grid id, the
 * other also carries a text value. Each reads its path arguments from the back stack entry and
 * passes them to PhotoSelectScreen, together with the managers, shared state and preferences
 * captured at construction. The short route passes an empty text, so callers with no text can
 * navigate to "photoSelect/<id>" instead of the longer form.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.screens.PhotoSelectScreen

class PhotoSelectGraph(
    private val stableNavController: GridNavigation,
    private val rowsAmount: MutableState<Int>,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val theme: ThemesFactory,
    private val settingsDataModel: SettingsDataModel,
    private val globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    private val sharedPref: SharedPreferences
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            "photoSelect/{gridId}",
            arguments = listOf(navArgument("gridId", SearchGridArgBuilder))
        ) { entry ->
            val args = entry.arguments
            // If the argument bundle or "gridId" is absent, the destination draws nothing instead
            // of opening a screen with no grid.
            val gridId = args?.getString("gridId") ?: return@composable
            PhotoSelectScreen(
                stableNavController,
                rowsAmount,
                gridsManager,
                neuralManager,
                gridId,
                theme,
                settingsDataModel,
                globalSuperBlockedLambda,
                sharedPref,
                ""
            )
        }
        // For example, "photoSelect/42/cats" matches this route with gridId "42" and text "cats",
        // both read as strings.
        builder.composable(
            "photoSelect/{gridId}/{text}",
            arguments = listOf(
                navArgument("gridId", GridIdArgument),
                navArgument("text", TextArgument)
            )
        ) { entry ->
            val args = entry.arguments
            val gridId = args?.getString("gridId") ?: return@composable
            // A missing text also leaves the destination blank.
            val text = entry.arguments?.getString("text") ?: return@composable
            PhotoSelectScreen(
                stableNavController,
                rowsAmount,
                gridsManager,
                neuralManager,
                gridId,
                theme,
                settingsDataModel,
                globalSuperBlockedLambda,
                sharedPref,
                text
            )
        }
    }
}
