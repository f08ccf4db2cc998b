/*
 * Sets a navigation argument's type to string; it is used for the "gridId" path segment.
 */
package app.navigation2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object GridIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
