/*
 * Argument builder callback that declares a navigation argument as a String type.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringArgumentSetup : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.Companion.StringType
    }
}
