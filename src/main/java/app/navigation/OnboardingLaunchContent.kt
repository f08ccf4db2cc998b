/*
 * Content for the colour-correction onboarding destination. On entering composition it starts
 * OnboardingStartEffect with the theme, purchase database and settings model. It then shows the
 * onboarding screen inside an enter animation, with a button action built from the navigation
 * object.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.screens.ColorCorrectionOnboardingScreen
import app.ui.EnterAnimation

internal class OnboardingLaunchContent(
    private val billingProductLoader: PurchaseDatabase,
    private val onboardingPrefs: SettingsDataModel,
    private val themesFactory: ThemesFactory,
    private val nav: GridNavigation
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The constant Unit key runs the effect once each time this content enters composition,
        // not on every recomposition.
        LaunchedEffect(key1 = Unit) {
            OnboardingStartEffect(
                theme = themesFactory,
                purchaseDataBase = billingProductLoader,
                settingsDataModel = onboardingPrefs,
            )
        }
        EnterAnimation {
            ColorCorrectionOnboardingScreen(
                theme = themesFactory,
                buttonOnClick = remember(nav) { OnboardingRedrawAction(nav) }
            )
        }
    }
}
