/*
 * Registers the enhancement onboarding flow on a navigation graph: a start screen route and a
 * nested exposure-correction graph built by OnboardingExposureGraphBuilder. When the start screen
 * first composes and there is no active subscription, it stores a free-trial end timestamp in
 * shared preferences. That value is written as now plus two days whenever the stored one is absent
 * or outside the one-week window. The start button runs OnboardingExposureAction with the shared
 * navigation controller.
 */
package app.navigation

import billing.BillingListDispatcher
import android.util.Log
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.grid.GridNavigation
import app.gallery.grids.GridsManager
import app.neural.NeuralProcessManager
import app.screens.StartEnhancementOnboardingScreen
import com.smartlook.android.core.api.Smartlook
import java.util.Calendar
import java.util.Date

object EnhancementNavGraph {
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private const val MILLIS_IN_WEEK = 7L * 24 * 60 * 60 * 1000
    private const val KEY_FREE_TRIAL_END_DATE = "free_trial_end_date"

    fun registerOnboardingGraph(
        builder: NavGraphBuilder,
        theme: ThemesFactory,
        purchaseDataBase: PurchaseDatabase,
        settingsDataModel: SettingsDataModel,
        stableNavController: GridNavigation,
        billingListDispatcher: BillingListDispatcher,
        setIsSubscribed: (Boolean) -> Unit,
        imageId: String,
        gridsManager: GridsManager,
        neuralManager: NeuralProcessManager,
        smartlook: Smartlook
    ) {

        builder.composable("onboarding_start_screen") {
            // Keyed on Unit, so the trial check runs once when the destination enters composition,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                if (!purchaseDataBase.hasActiveSubscription()) {
                    // An absent key falls back to "0", which parses to 0 and triggers the rewrite
                    // below.
                    val freeTrialEndDate = settingsDataModel.ktSharedPreferences.getString(
                        KEY_FREE_TRIAL_END_DATE,
                        "0"
                    )?.toLong() ?: 0
                    // Example: a timestamp 1,000,000 ms in the past gives 604,800,000 − 1,000,000
                    // = 603,800,000. A timestamp in the future makes the elapsed part negative and
                    // the result larger than a week.
                    val trialRemaining = MILLIS_IN_WEEK - (System.currentTimeMillis() - freeTrialEndDate)

                    // Rewrites the value when none was stored, when more than a week has passed
                    // since it, or when it lies in the future.
                    if (freeTrialEndDate == 0L || trialRemaining < 0 || trialRemaining > MILLIS_IN_WEEK) {
                        settingsDataModel.ktSharedPreferences.edit().putString(
                            KEY_FREE_TRIAL_END_DATE,
                            addDaysToMillis(2, System.currentTimeMillis()).toString()
                        ).apply()
                    }
                }
            }
            StartEnhancementOnboardingScreen(
                theme = theme,
                buttonOnClick = remember(stableNavController) {
                    OnboardingExposureAction(stableNavController)
                }
            )
        }
        // The nested graph's route is exposure_correction_graph, and it opens on
        // onboarding_exposure_correction_screen.
        builder.navigation(
            route = "exposure_correction_graph",
            startDestination = "onboarding_exposure_correction_screen",
            builder = OnboardingExposureGraphBuilder(
                billingListDispatcher,
                purchaseDataBase,
                settingsDataModel,
                theme,
                gridsManager,
                neuralManager,
                stableNavController,
                smartlook,
                imageId,
                setIsSubscribed
            )
        )
    }

    /**
     * Adds calendar days in the default time zone, so across a daylight-saving change the result
     * can differ from days × 86,400,000 ms. Negative days move backward.
     */
    fun addDaysToMillis(days: Int, millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(millis)
        Log.d("Calendar", "start time: ${calendar.time.time}")
        calendar.add(Calendar.DAY_OF_MONTH, days)
        Log.d("Calendar", "end time: ${calendar.time.time}")
        return calendar.time.time
    }
}
