package com.example.susgallery

import android.util.Log
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * BackQueueLogger is a () -> List<NavBackStackEntry> function,
 * and logs the navigation back stack of the NavHostController.
 * It takes a NavHostController instance as a parameter.
 */
internal class BackQueueLogger(private val navController: NavHostController) :
    () -> ArrayDeque<NavBackStackEntry> {

    /**
     * Logs the destination routes of the navigation back stack in the NavHostController and returns the back stack.
     *
     * @return A list of NavBackStackEntry instances representing the navigation back stack.
     */
    override fun invoke(): ArrayDeque<NavBackStackEntry> {
        val backQueue = ArrayDeque(navController.currentBackStack.value)
        // Only routes are logged, not whole entries. A destination without a route shows as null
        // in the list.
        Log.d(
            "NavController",
            "backQueue: ${backQueue.map { it.destination.route }}"
        )
        // Returns the back queue that was just logged, so the logger can be used inline where the
        // stack is needed.
        return backQueue
    }
}
