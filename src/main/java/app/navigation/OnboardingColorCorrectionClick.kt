/*
 * Click handler that sends the grid navigation to the onboarding color correction screen route.
 */
package app.navigation

import app.grid.GridNavigation

internal class OnboardingColorCorrectionClick(
    private val stableNavController: GridNavigation
) : Function0<Unit> {
    override fun invoke() {
        stableNavController.onSelect("onboarding_color_correction_screen")
    }
}
