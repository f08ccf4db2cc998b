/*
 * Same setup as StringArgumentSetup: it marks the navigation argument's type as String.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringArgumentSetupDuplicate : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.Companion.StringType
    }
}
