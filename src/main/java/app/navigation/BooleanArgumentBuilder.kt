/*
 * Configures a navigation argument as a Boolean by setting its type to NavType.BoolType.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object BooleanArgumentBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.BoolType
    }
}
