/*
 * Composable content that shows the redraw-hair onboarding screen with the given theme and passes
 * "onboarding_security_ensured_screen" to tracker.onSelect when its button is clicked.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.grid.GridNavigation
import app.screens.RedrawHairOnboardingScreen

internal class OnboardingRedrawHairContent(private val viewModel: ThemesFactory, private val tracker: GridNavigation) {
    @Composable
    operator fun invoke() {
        RedrawHairOnboardingScreen(
            theme = viewModel,
            buttonOnClick = { tracker.onSelect("onboarding_security_ensured_screen") }
        )
    }
}
