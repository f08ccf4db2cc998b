package app.navigation

/**
 * Click action that sends onboarding to the color correction screen.
 */
internal class OnboardingColorCorrectionClick(
    private val stableNavController: OnboardingCallbacks
) : Function0<Unit> {
    override fun invoke() {
        stableNavController.onSelect("onboarding_color_correction_screen")
    }
}
