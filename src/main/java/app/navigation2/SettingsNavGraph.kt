/*
 * Adds the settings screen and its sub-flows to a navigation graph. The settings route renders the
 * content built by SettingsGraphContent, applied to the back-stack entry, while theme, date
 * format, language, security method home and security method each get a nested graph whose route
 * ends in _graph and whose destinations are added by a dedicated graph class. Each nested builder
 * receives the shared navigator and theme settings plus the data it needs.
 */
package app.navigation2

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.NotificationPrefs
import app.navigation.PurchaseDatabase
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory

class SettingsNavGraph(
    private val navController: GridNavigation,
    private val purchaseDatabase: PurchaseDatabase,
    private val themeSettings: ThemesFactory,
    private val settingsDataModel: SettingsDataModel,
    private val sharedPreferences: SharedPreferences,
    private val globalSuperBlockedState: MutableState<(() -> Unit)?>,
    private val settingsRepository: GridsManager,
    private val appLocale: NotificationPrefs
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("settings") {
            // The constructed content object is invoked at once with the back-stack entry inside
            // this composable.
            SettingsGraphContent(
                navController,
                themeSettings,
                settingsDataModel,
                settingsRepository,
                appLocale,
                purchaseDatabase
            )(it)
        }

        builder.navigation("set_theme", "set_theme_graph") {
            SetThemeGraph(navController, purchaseDatabase, themeSettings).invoke(this)
        }

        builder.navigation(
            startDestination = "set_date_format",
            route = "set_date_format_graph"
        ) {
            DateFormatGraph(navController, settingsDataModel, themeSettings).invoke(this)
        }

        builder.navigation(
            startDestination = "set_language",
            route = "set_language_graph"
        ) {
            LanguageGraph(
                navController, sharedPreferences, settingsDataModel,
                themeSettings
            ).invoke(this)
        }

        builder.navigation("security_method_home", "security_method_home_graph") {
            SecurityMethodHomeGraph(navController, settingsDataModel, themeSettings).invoke(this)
        }

        // The start destination has a password_screen_type placeholder, matching the first route
        // registered by SecurityMethodNavGraph.
        builder.navigation("security_method/{password_screen_type}", "security_method_graph") {
            SecurityMethodNavGraph(
                navController, themeSettings,
                sharedPreferences, globalSuperBlockedState
            ).invoke(this)
        }
    }
}
