/*
 * Makes the set_password route argument a boolean parsed from its route segment.
 */
package app.navigation2

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object SetPasswordArgBuilder : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.BoolType
    }
}
