/*
 * Holds the current app theme as mutable brushes and colours and applies it to the system bars and
 * to saved preferences. On construction, it reads the cached theme id from the activity's
 * preferences, falls back to dark_theme or light_theme from the system night mode, and calls
 * setTheme. setTheme is where every switch happens: it updates themeId, the seven style fields,
 * the bar colours and the saved id. renewTheme refreshes purchase state and then renews the
 * current paid theme on a coroutine, or falls back to the day/night default. Screens read the
 * alias getters below, which init has already filled.
 */
package app.navigation

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import android.widget.Toast
import app.theme.ThemeColors
import app.theme.ThemePresets
import androidx.compose.ui.graphics.Color
import app.ui.LinearGradientBrush
import com.example.susgallery.NavigationActivity
import com.google.accompanist.systemuicontroller.SystemUiController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sus.test.myapp.R

/*
 * Theme factory, theme functions
 */
class ThemesFactory(private val systemUiController: SystemUiController,
                    private val activity: NavigationActivity,
                    private val setIsSubscribed: (Boolean) -> Unit,
                    private val coroutineScope: CoroutineScope
) {
    /**
     * Stays null until setTheme assigns it; the brush getters below read these with !!, so they
     * throw if read before a theme is set.
     */
    var primaryBrush: LinearGradientBrush? = null
    var secondaryBrush: LinearGradientBrush? = null
    /**
     * Color.Unspecified only until the setTheme call in init replaces it.
     */
    var primaryColor: Color = Color.Unspecified
    var secondaryColor: Color = Color.Unspecified
    var accentColor: Color = Color.Unspecified
    var surfaceColor: Color = Color.Unspecified
    var contentColor: Color = Color.Unspecified
    /**
     * The value here is overwritten by init. It decides isDarkTheme and is the key renewTheme
     * passes to getExpiringPurchase.
     */
    var themeId = "light_theme"
    private var changeBackground: () -> Unit = {}

    // The names the screens read the current theme under.
    val themeColors: LinearGradientBrush get() = primaryBrush!!
    val themeColorsAlt: LinearGradientBrush get() = secondaryBrush!!
    val barBackground: LinearGradientBrush get() = secondaryBrush!!
    val backgroundColor: Color get() = primaryColor
    /**
     * textColor and backgroundColor both read primaryColor, so they always return the same colour.
     */
    val textColor: Color get() = primaryColor
    val iconColor: Color get() = secondaryColor
    val cardColor: Color get() = surfaceColor
    /**
     * This exposes the constructor's callback itself rather than a Boolean; invoking it with true
     * or false calls setIsSubscribed.
     */
    val isSubscribed: (Boolean) -> Unit get() = setIsSubscribed
    fun isDark(): Boolean = isDarkTheme()

    init {
        // Masking uiMode keeps only the night bits. Only UI_MODE_NIGHT_YES gives "dark_theme"; NO
        // or UNDEFINED give "light_theme".
        val currentDayMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val currentDayThemeId = if (currentDayMode == Configuration.UI_MODE_NIGHT_YES) "dark_theme" else "light_theme"
        // The night-mode id is used only when no theme id has been saved under this key. A saved
        // id that no branch knows still gets light colours through the else branches.
        setTheme(activity.getPreferences(Context.MODE_PRIVATE)
            .getString(activity.getString(R.string.theme_name_cached_id), currentDayThemeId).toString())
    }

    /**
     * Only these three ids count as dark. For example, "aubergine_theme" gives true and
     * "ocean_theme" or any unknown id gives false, matching the light-icon choices setTheme makes
     * for these themes.
     */
    fun isDarkTheme(): Boolean {
        return themeId == "super_dark_theme" ||
                themeId == "dark_theme" ||
                themeId == "aubergine_theme"
    }

    /*
     * Renews current theme or sets default
     */
    fun renewTheme(purchasesDataBaseHelper: PurchaseDatabase, settingsDataModel: SettingsDataModel) {
        // This runs before any renewal decision and is handed setIsSubscribed; the checks below
        // then read purchase state from the same database.
        purchasesDataBaseHelper.refreshExpiringPurchases(setIsSubscribed)

        val currentDayMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val currentDayThemeId = if (currentDayMode == Configuration.UI_MODE_NIGHT_YES) "dark_theme" else "light_theme"
        // The "Auto renew" entry must exist or !! throws. Its "value" text is parsed with
        // toBoolean, so only "true" in any letter case enables renewal; null or other text takes
        // the else branch.
        val autoRenewMode = settingsDataModel.settingsData["Auto renew"]!!
        if (autoRenewMode["value"]?.toBoolean() == true) {
            val expirationDateString = purchasesDataBaseHelper.getExpiringPurchase(themeId)
            Log.d("SQLite", expirationDateString.toString())
            // The record must contain "expirationDate" or this throws. When it equals "-1", the
            // method ends with no theme change and no toast.
            val expirationDateMillis = expirationDateString["expirationDate"]!!
            if (expirationDateMillis != "-1") {
                // Renewal runs inside coroutineScope, so renewTheme returns before
                // handleExpiringPurchase finishes and its callbacks may fire later.
                coroutineScope.launch {
                    PurchaseDatabase.handleExpiringPurchase(purchasesDataBaseHelper, themeId, purchaseAvailableCallback = {
                        if (!purchasesDataBaseHelper.hasActiveSubscription()) {
                            Toast.makeText(activity, activity.getString(R.string.renew_theme_success_message), Toast.LENGTH_SHORT).show()
                        }
                    },  notEnoughSusPointsCallback = {
                        setTheme(currentDayThemeId)
                        Toast.makeText(activity, activity.getString(R.string.not_enough_sus_points_text), Toast.LENGTH_SHORT).show()
                    })
                }
            }
        } else {
            // With auto renew off, the theme always drops to the night-mode default and the
            // failure message is shown, whatever theme was active.
            setTheme(currentDayThemeId)
            Toast.makeText(activity, activity.getString(R.string.renew_theme_failed_message), Toast.LENGTH_SHORT).show()
        }
    }

    /*
     * Sets theme
     */
    fun setTheme(themeId: String) {
        // themeId is stored as given even when unknown. For example, "mint_theme" gets the light
        // preset in every when, leaves the system bars unchanged and is still saved as
        // "mint_theme".
        this.themeId = themeId
        // Each of these seven when blocks uses the same id list with a light fallback; a new theme
        // needs a branch in every one, plus in the bar-colour block and in isDarkTheme if it is
        // dark.
        primaryBrush = when (themeId) {
            "sus_theme" -> ThemePresets.sus.primaryBrush
            "super_dark_theme" -> ThemePresets.superDark.primaryBrush
            "dark_theme" -> ThemePresets.dark.primaryBrush
            "sunset_theme" -> ThemePresets.sunset.primaryBrush
            "caramel_theme" -> ThemePresets.caramel.primaryBrush
            "aubergine_theme" -> ThemePresets.aubergine.primaryBrush
            "forest_theme" -> ThemePresets.forest.primaryBrush
            "ocean_theme" -> ThemePresets.ocean.primaryBrush
            "light_theme" -> ThemePresets.light.primaryBrush
            else -> ThemePresets.light.primaryBrush
        }
        secondaryBrush = when (themeId) {
            "sus_theme" -> ThemePresets.sus.secondaryBrush
            "super_dark_theme" -> ThemePresets.superDark.secondaryBrush
            "dark_theme" -> ThemePresets.dark.secondaryBrush
            "sunset_theme" -> ThemePresets.sunset.secondaryBrush
            "caramel_theme" -> ThemePresets.caramel.secondaryBrush
            "aubergine_theme" -> ThemePresets.aubergine.secondaryBrush
            "forest_theme" -> ThemePresets.forest.secondaryBrush
            "ocean_theme" -> ThemePresets.ocean.secondaryBrush
            "light_theme" -> ThemePresets.light.secondaryBrush
            else -> ThemePresets.light.secondaryBrush
        }
        primaryColor = when (themeId) {
            "sus_theme" -> ThemePresets.sus.primaryColor
            "super_dark_theme" -> ThemePresets.superDark.primaryColor
            "dark_theme" -> ThemePresets.dark.primaryColor
            "sunset_theme" -> ThemePresets.sunset.primaryColor
            "caramel_theme" -> ThemePresets.caramel.primaryColor
            "aubergine_theme" -> ThemePresets.aubergine.primaryColor
            "forest_theme" -> ThemePresets.forest.primaryColor
            "ocean_theme" -> ThemePresets.ocean.primaryColor
            "light_theme" -> ThemePresets.light.primaryColor
            else -> ThemePresets.light.primaryColor
        }
        secondaryColor = when (themeId) {
            "sus_theme" -> ThemePresets.sus.secondaryColor
            "super_dark_theme" -> ThemePresets.superDark.secondaryColor
            "dark_theme" -> ThemePresets.dark.secondaryColor
            "sunset_theme" -> ThemePresets.sunset.secondaryColor
            "caramel_theme" -> ThemePresets.caramel.secondaryColor
            "aubergine_theme" -> ThemePresets.aubergine.secondaryColor
            "forest_theme" -> ThemePresets.forest.secondaryColor
            "ocean_theme" -> ThemePresets.ocean.secondaryColor
            "light_theme" -> ThemePresets.light.secondaryColor
            else -> ThemePresets.light.secondaryColor
        }
        accentColor = when (themeId) {
            "sus_theme" -> ThemePresets.sus.accentColor
            "super_dark_theme" -> ThemePresets.superDark.accentColor
            "dark_theme" -> ThemePresets.dark.accentColor
            "sunset_theme" -> ThemePresets.sunset.accentColor
            "caramel_theme" -> ThemePresets.caramel.accentColor
            "aubergine_theme" -> ThemePresets.aubergine.accentColor
            "forest_theme" -> ThemePresets.forest.accentColor
            "ocean_theme" -> ThemePresets.ocean.accentColor
            "light_theme" -> ThemePresets.light.accentColor
            else -> ThemePresets.light.accentColor
        }
        surfaceColor = when (themeId) {
            "sus_theme" -> ThemePresets.sus.surfaceColor
            "super_dark_theme" -> ThemePresets.superDark.surfaceColor
            "dark_theme" -> ThemePresets.dark.surfaceColor
            "sunset_theme" -> ThemePresets.sunset.surfaceColor
            "caramel_theme" -> ThemePresets.caramel.surfaceColor
            "aubergine_theme" -> ThemePresets.aubergine.surfaceColor
            "forest_theme" -> ThemePresets.forest.surfaceColor
            "ocean_theme" -> ThemePresets.ocean.surfaceColor
            "light_theme" -> ThemePresets.light.surfaceColor
            else -> ThemePresets.light.surfaceColor
        }
        contentColor = when (themeId) {
            "sus_theme" -> ThemePresets.sus.contentColor
            "super_dark_theme" -> ThemePresets.superDark.contentColor
            "dark_theme" -> ThemePresets.dark.contentColor
            "sunset_theme" -> ThemePresets.sunset.contentColor
            "caramel_theme" -> ThemePresets.caramel.contentColor
            "aubergine_theme" -> ThemePresets.aubergine.contentColor
            "forest_theme" -> ThemePresets.forest.contentColor
            "ocean_theme" -> ThemePresets.ocean.contentColor
            "light_theme" -> ThemePresets.light.contentColor
            else -> ThemePresets.light.contentColor
        }
        // Called only after all seven style fields hold the new theme's values, so anything it
        // redraws sees the new theme.
        changeBackground()
        // The Boolean is darkIcons: true for light bar colours, false for the dark and aubergine
        // themes. This block has no else branch, so an unknown id leaves the bars as they were.
        when (themeId) {
            "sus_theme" -> {
                systemUiController.setStatusBarColor(ThemeColors.susStatusBarColor, true)
                systemUiController.setNavigationBarColor(ThemeColors.susNavigationBarColor)
            }
            "super_dark_theme" -> {
                // setSystemBarsColor gives the status and navigation bars the same colour, while
                // the other themes set the two bars separately.
                systemUiController.setSystemBarsColor(ThemeColors.superDarkSystemBarsColor, false)
            }
            "dark_theme" -> {
                systemUiController.setSystemBarsColor(ThemeColors.darkSystemBarsColor, false)
            }
            "sunset_theme" -> {
                systemUiController.setStatusBarColor(ThemeColors.sunsetStatusBarColor, true)
                systemUiController.setNavigationBarColor(ThemeColors.sunsetNavigationBarColor)
            }
            "caramel_theme" -> {
                systemUiController.setStatusBarColor(ThemeColors.caramelStatusBarColor, true)
                systemUiController.setNavigationBarColor(ThemeColors.caramelNavigationBarColor)
            }
            "aubergine_theme" -> {
                systemUiController.setStatusBarColor(ThemeColors.aubergineStatusBarColor, false)
                systemUiController.setNavigationBarColor(ThemeColors.aubergineNavigationBarColor)
            }
            "forest_theme" -> {
                systemUiController.setStatusBarColor(ThemeColors.forestStatusBarColor, true)
                systemUiController.setNavigationBarColor(ThemeColors.forestNavigationBarColor)
            }
            "ocean_theme" -> {
                systemUiController.setStatusBarColor(ThemeColors.oceanStatusBarColor, true)
                systemUiController.setNavigationBarColor(ThemeColors.oceanNavigationBarColor)
            }
            "light_theme" -> {
                systemUiController.setSystemBarsColor(ThemeColors.lightSystemBarsColor, true)
            }
        }
        // Saving under the same key init reads makes the last theme set come back on the next
        // construction.
        val sharedPref = activity.getPreferences(Context.MODE_PRIVATE) ?: return
        with(sharedPref.edit()) {
            putString(activity.getString(R.string.theme_name_cached_id), themeId)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, without reporting whether the write succeeded.
            apply()
        }
    }
}
