/*
 * Adds two nested graphs to one parent builder. "albums_graph" starts at "albums", and
 * AlbumsNavGraph builds its destinations. "trash_graph" holds only the "trash" destination. The
 * same MutableState instances, preferences and managers go to both graphs, so a change to the row
 * count or to the blocking callback in one screen is seen by the other.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory
import app.neural.NeuralProcessManager
import app.screens.TrashScreen

fun registerGridsGraph(
    sharedPref: SharedPreferences,
    rowsAmount: MutableState<Int>,
    selectedAlbum: MutableState<String>,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    builder: NavGraphBuilder,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel,
    theme: ThemesFactory,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    stableNavController: GridNavigation
) {
    // AlbumsNavGraph is passed as the builder lambda, so its invoke runs against the nested
    // graph's builder; selectedAlbum and purchaseDataBase go only to this graph.
    builder.navigation(startDestination = "albums", route = "albums_graph", builder = AlbumsNavGraph(
        stableNavController,
        rowsAmount,
        gridsManager,
        neuralManager,
        theme,
        purchaseDataBase,
        settingsDataModel,
        selectedAlbum,
        globalSuperBlockedLambda,
        sharedPref
    ))
    registerTrashGraph(
        builder,
        gridsManager,
        neuralManager,
        stableNavController,
        rowsAmount,
        settingsDataModel,
        theme,
        globalSuperBlockedLambda,
        sharedPref
    )
}
/**
 * Can also be called on its own, because the trash graph needs no album selection or purchase
 * data.
 */
fun registerTrashGraph(
    builder: NavGraphBuilder,
    gridsManager: GridsManager,
    neuralManager: NeuralProcessManager,
    stableNavController: GridNavigation,
    rowsAmount: MutableState<Int>,
    settingsDataModel: SettingsDataModel,
    theme: ThemesFactory,
    globalSuperBlockedLambda: MutableState<(() -> Unit)?>,
    sharedPref: SharedPreferences
) {
    builder.navigation(startDestination = "trash", route = "trash_graph") {
        // This destination is addressed by its own route "trash"; "trash_graph" names the
        // enclosing graph, and navigating to the graph opens this start destination.
        composable("trash") { entry ->
            TrashScreen(gridsManager, neuralManager, rowsAmount, stableNavController, settingsDataModel, theme, globalSuperBlockedLambda, sharedPref)
        }
    }
}
