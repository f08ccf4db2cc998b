/*
 * Suspends while the theme is renewed from purchase and settings data.
 */
package app.navigation

suspend fun OnboardingStartEffect(
    theme: ThemesFactory,
    purchaseDataBase: PurchaseDatabase,
    settingsDataModel: SettingsDataModel
) {
    theme.renewTheme(purchaseDataBase, settingsDataModel)
}
