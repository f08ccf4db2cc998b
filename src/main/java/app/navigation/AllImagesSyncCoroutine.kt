/*
 * A suspend wrapper: invoking it runs navigator.renewTheme with the purchase database and settings
 * it holds.
 */
package app.navigation

class AllImagesSyncCoroutine(private val navigator: ThemesFactory,
                             private val purchasesDataBase: PurchaseDatabase,
                             private val session: SettingsDataModel) {
    suspend operator fun invoke() {
        navigator.renewTheme(purchasesDataBase, session)
    }
}
