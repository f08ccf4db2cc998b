package com.example.susgallery

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

/**
 * GraphSupplier is a () -> NavGraph function,
 * and returns the current navigation graph from the NavHostController.
 * It takes a NavHostController instance as a parameter.
 */
internal class GraphSupplier(private val navController: NavHostController) :
    () -> NavGraph {

    /**
     * Returns the current navigation graph from the NavHostController instance.
     *
     * @return navigation graph as a NavGraph instance.
     */
    override fun invoke(): NavGraph {
        // Reads the graph on each call, so a graph set after construction is returned. Reading
        // before any graph is set throws.
        return navController.graph
    }
}
