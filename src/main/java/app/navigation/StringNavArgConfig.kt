/*
 * Navigation argument setup that makes the argument a String defaulting to "-1", the value
 * DocumentCheckListener reads as no inviter.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringNavArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) = with(builder) {
        type = NavType.StringType
        defaultValue = "-1"
    }
}
