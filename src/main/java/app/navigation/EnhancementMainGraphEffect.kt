/*
 * Suspending effect that renews the theme from the purchase database and passes the settings model
 * along as onReady.
 */
package app.navigation

internal class EnhancementMainGraphEffect(
    private val theme: ThemesFactory,
    private val purchasesDataBaseHelper: PurchaseDatabase,
    private val onReady: SettingsDataModel
) {
    suspend operator fun invoke() {
        theme.renewTheme(purchasesDataBaseHelper, onReady)
    }
}
