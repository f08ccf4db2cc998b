/*
 * A navigation options block that pops to the start destination of the graph from
 * route.graphProvider(), reuses an existing top entry and restores saved state.
 */
package app.ui

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.grid.GridNavigation

class SingleTopNavOptions(val route: GridNavigation): (NavOptionsBuilder) -> Unit{
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(route.graphProvider().findStartDestination().id)
        p1.launchSingleTop = true
        p1.restoreState = true
    }

}
