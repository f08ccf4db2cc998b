/*
 * Registers two destinations that both show SetupSecurityMethods: one whose route carries only the
 * password screen type, and one that also carries a set_password flag. Each reads its arguments
 * from the back-stack entry and passes the navigator, theme, preferences and shared
 * blocked-callback state along. The short route is the start destination of the settings security
 * method graph.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.grid.GridNavigation
import app.navigation.ThemesFactory
import app.settings.SetupSecurityMethods

class SecurityMethodNavGraph(
    private val navController: GridNavigation,
    private val themeSettings: ThemesFactory,
    private val sharedPreferences: SharedPreferences,
    private val globalSuperBlockedState: MutableState<(() -> Unit)?>
): (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            "security_method/{password_screen_type}",
            arguments = listOf(
                navArgument(
                    "password_screen_type",
                    SecurityMethodRouteArgBuilder
                )
            )
        ) { backStackEntry ->
            val passwordScreenTye =
                backStackEntry.arguments?.getString("password_screen_type")!!

            // The set-password flag keeps its default value here
            SetupSecurityMethods(
                navController, themeSettings,
                sharedPreferences,
                passwordScreenTye,
                globalSuperBlockedLambda = globalSuperBlockedState
            )
        }

        // Same screen with an explicit flag, parsed as a boolean by SetPasswordArgBuilder.
        builder.composable(
            "security_method/{password_screen_type}/{set_password}",
            arguments = listOf(
                navArgument("password_screen_type", PasswordScreenTypeArgBuilder),
                navArgument("set_password", SetPasswordArgBuilder)
            )
        ) { backStackEntry ->
            val passwordScreenType = backStackEntry.arguments
                ?.getString("password_screen_type")
            // getBoolean yields false for an absent key, so only a missing bundle makes the later
            // !! throw.
            val setPassword = backStackEntry.arguments
                ?.getBoolean("set_password")

            SetupSecurityMethods(
                navController, themeSettings,
                sharedPreferences,
                passwordScreenType!!,
                setPassword!!, globalSuperBlockedState
            )
        }
    }
}
