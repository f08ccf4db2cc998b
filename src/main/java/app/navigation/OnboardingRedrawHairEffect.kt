/*
 * Suspending effect that calls viewModel.renewTheme with the held purchase database and settings
 * model each time it is invoked.
 */
package app.navigation

internal class OnboardingRedrawHairEffect(
    private val viewModel: ThemesFactory,
    private val state: PurchaseDatabase,
    private val callbacks: SettingsDataModel
) {
    suspend operator fun invoke() {
        viewModel.renewTheme(state, callbacks)
    }
}
