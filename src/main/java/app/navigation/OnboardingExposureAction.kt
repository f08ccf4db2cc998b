/*
 * Action that sends GridNavigation to the onboarding exposure correction screen route.
 */
package app.navigation

import app.grid.GridNavigation

class OnboardingExposureAction(
    private val stableNavController: GridNavigation
) : () -> Unit {
    override fun invoke() {
        stableNavController.onSelect("onboarding_exposure_correction_screen")
    }
}
