/*
 * Configures a navigation argument as a String by setting its type to NavType.StringType.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringArgumentBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(it: NavArgumentBuilder) {
        it.type = NavType.StringType
    }
}
