/*
 * Argument-builder callback for navArgument that declares the argument's type as a string.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringNavArgument: Function1<NavArgumentBuilder, Unit>{
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
