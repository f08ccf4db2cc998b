/*
 * Renews the theme from purchase and settings data through ThemesFactory.
 */
package app.navigation

fun buySusPointsEffect(
    theme: ThemesFactory,
    viewModel: PurchaseDatabase,
    settingsDataModel: SettingsDataModel
) {
    theme.renewTheme(viewModel, settingsDataModel)
}
