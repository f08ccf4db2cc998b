/*
 * Non-suspending wrapper that renews the factory's theme from the purchase database and settings.
 */
package app.navigation

class OnboardingExposureCoroutine(
    private val factory: ThemesFactory,
    private val db: PurchaseDatabase,
    private val settings: SettingsDataModel
) {
    fun invoke() {
        factory.renewTheme(db, settings)
    }
}
