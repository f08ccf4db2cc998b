/*
 * Shows the exposure correction onboarding screen in the current theme, with its click going to
 * the color correction onboarding route.
 */
package app.navigation

import app.grid.GridNavigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.screens.ExposureCorrectionOnboardingScreen

internal class ColorCorrectionOnboardingContent(
    private val theme: ThemesFactory,
    private val stableNavController: GridNavigation
) {
    @Composable
    operator fun invoke() {
        // Keyed on the navigation object, so the same handler is kept across recompositions until
        // that object changes.
        val onClick = remember(stableNavController) {
            OnboardingColorCorrectionClick(stableNavController)
        }

        ExposureCorrectionOnboardingScreen(theme, onClick)
    }
}
