/*
 * Composable destination that, once per entry into composition, runs OnboardingEnsuranceJob and
 * shows SecurityEnsuredOnboardingScreen inside an enter animation, with a click action built from
 * the grid callbacks.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.grid.GridNavigation
import app.screens.SecurityEnsuredOnboardingScreen
import app.ui.EnterAnimation

class SecurityEnsuranceEntry(
    private val navigator: ThemesFactory,
    private val purchasesDataBase: PurchaseDatabase,
    private val session: SettingsDataModel,
    private val callbacks: GridNavigation,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        LaunchedEffect(Unit) {
            OnboardingEnsuranceJob(
                navigator,
                purchasesDataBase,
                session
            ).execute()
        }
        EnterAnimation {
            // Remembered per callbacks instance, so recomposition hands the screen the same action
            // object.
            val onClick = remember(callbacks) { BuySusPointsTrackingAction(callbacks) }
            SecurityEnsuredOnboardingScreen(navigator, onClick)
        }
    }
}
