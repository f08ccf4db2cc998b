/*
 * Argument setup that marks a navigation argument as string-typed; it is the string counterpart of
 * IntArgumentSetup.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringArgumentSetup2 : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
