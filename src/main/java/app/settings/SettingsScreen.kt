/*
 * Places the settings screen in a full-size ConstraintLayout built from a ConstraintSet with two
 * references. The header is constrained by FillParentConstraints and the content by
 * BelowReferenceConstraints against the header. SettingsScreenContent must tag its children
 * "header" and "settings_content" for either constraint to take effect.
 */
package app.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.navigation.NotificationPrefs
import app.navigation.SettingsDataModel
import app.navigation.ThemesFactory

/**
 * The settings screen: the header on top and the settings rows below it, placed by the ids
 * SettingsScreenContent gives them.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsDataModel,
    navigator: GridNavigation,
    colors: ThemesFactory,
    options: NotificationPrefs,
    prefs: GridsManager
) {
    val constraints = ConstraintSet {
        val header = createRefFor("header")
        val settingsContent = createRefFor("settings_content")
        constrain(header) { FillParentConstraints(this) }
        // BelowReferenceConstraints(header) yields a function that is then applied to this
        // constrain scope.
        constrain(settingsContent) { BelowReferenceConstraints(header)(this) }
    }
    ConstraintLayout(constraints, modifier = Modifier.fillMaxSize()) {
        SettingsScreenContent(viewModel, navigator, colors, options, prefs)
    }
}
