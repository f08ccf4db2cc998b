package com.example.susgallery

import android.util.Log
import androidx.navigation.NavHostController

/**
 * PopBackStackCallback is a function of a route and an "inclusive" flag.
 * It performs a pop-back-stack operation on the NavHostController when it is invoked.
 *
 * @param navController : NavHostController that will perform the pop operation.
 */
internal class PopBackStackCallback(private val navController: NavHostController) :
    (String, Boolean) -> Unit {

    /**
     * Takes in two parameters:
     * @param route : A String that represents the route or destination in the back stack.
     * @param inclusive : A boolean indicating whether the specified destination should be popped as well.
     *
     * The function logs the route and performs the pop-back-stack operation on the NavHostController
     * with the provided parameters.
     */
    override fun invoke(route: String, inclusive: Boolean) {
        // Logged before popping, so the requested route appears in the log even when no matching
        // entry is on the back stack.
        Log.d("NavController", "popBackStack to $route")
        // With inclusive true the entry for route is removed as well. The Boolean result of
        // popBackStack is not passed back to the caller.
        navController.popBackStack(route, inclusive)
    }
}
