/*
 * Renders the all-images destination of the navigation graph for a back stack entry and runs its
 * side effects. The invoke operator first records an inviter id taken from the entry's "invitedBy"
 * argument. It then starts a one-off sync coroutine and draws AllImagesScreen with the shared
 * states and managers given to the constructor. Last, it clears the onboarding flag and reports an
 * unsubscribed status, and the same preferences object serves the referral write, the onboarding
 * flag and the screen.
 */
package app.navigation

import app.gallery.grids.GridsManager
import app.grid.GridNavigation
import app.neural.NeuralProcessManager
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.screens.AllImagesScreen
import com.example.susgallery.NavigationActivity
import sus.test.myapp.R

class AllImagesGraphContent(
    private val onInvitedBy: (String) -> Unit,
    private val preferences: SharedPreferences,
    private val navController: GridNavigation,
    private val gridCountState: MutableState<Int>,
    private val theme: ThemesFactory,
    private val purchaseDataBase: PurchaseDatabase,
    private val settingsDataModel: SettingsDataModel,
    private val gridsManager: GridsManager,
    private val neuralManager: NeuralProcessManager,
    private val selectedGridState: MutableState<String>,
    private val onDismissState: MutableState<(() -> Unit)?>,
    private val appContext: Context,
    private val onSubscribedChanged: (Boolean) -> Unit,
    private val hostActivity: NavigationActivity
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The string "-1" marks that no inviter was passed; any other value is both reported
        // through onInvitedBy and saved under the referral_id string key.
        if (entry.arguments?.getString("invitedBy") != "-1") {
            onInvitedBy(entry.arguments?.getString("invitedBy")!!)
            preferences.edit().apply {
                putString(
                    hostActivity.getString(
                        R.string.referral_id
                    ), entry.arguments?.getString("invitedBy")!!
                )
                apply()
            }
        }
        // Keyed on Unit, so the sync runs once when this entry enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(Unit) {
            AllImagesSyncCoroutine(
                    theme,
                    purchaseDataBase,
                    settingsDataModel
            )()
        }
        AllImagesScreen(
                stableNavController = navController,
                rowsAmount = gridCountState,
                theme = theme,
                purchaseDataBase = purchaseDataBase,
                settingsDataModel = settingsDataModel,
                gridsManager = gridsManager,
                neuralManager = neuralManager,
                sharedPref = preferences,
                selectedAlbum = selectedGridState,
                globalSuperBlockedLambda = onDismissState
        )
        // This write and the callback below sit outside any effect, so they repeat on every
        // composition of the entry.
        preferences.edit().putBoolean(appContext.getString(
                R.string.isOnboarding
        ), false).apply()
        onSubscribedChanged(false)
    }
}
