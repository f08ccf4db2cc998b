/*
 * Suspends while viewModel renews the theme, using the purchase database and settings.
 */
package app.navigation

internal class OnboardingEnsuranceJob(
    val viewModel: ThemesFactory,
    val purchasesDatabase: PurchaseDatabase,
    val actions: SettingsDataModel,
) {
    suspend fun execute() {
        viewModel.renewTheme(purchasesDatabase, actions)
    }
}
