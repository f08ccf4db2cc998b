/*
 * Navigation argument setup, usable as a lambda, that makes the argument's type Boolean.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object BoolNavArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) = with(builder) {
        type = NavType.BoolType
    }
}
