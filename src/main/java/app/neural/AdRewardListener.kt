/*
 * Handles Yodo1 MAS rewarded-ad callbacks by logging each one and steering the app. Closing the ad
 * or failing to open it reloads the ad into the activity. Opening it runs onAdOpened. Earning the
 * reward logs two Firebase events, runs onRewardEarned and then selects "compare" on the
 * GridNavigation handler.
 */
package app.neural

import android.util.Log
import app.grid.GridNavigation
import app.json.AppUtils
import app.navigation.PurchaseDatabase
import com.example.susgallery.NavigationActivity
import com.yodo1.mas.error.Yodo1MasError
import com.yodo1.mas.reward.Yodo1MasRewardAd
import com.yodo1.mas.reward.Yodo1MasRewardAdListener

class AdRewardListener(
    private val onAdOpened: () -> Unit,
    private val activity: NavigationActivity,
    private val analytics: PurchaseDatabase,
    private val analyticEventId: String,
    private val onRewardEarned: () -> Unit,
    private val resultHandler: GridNavigation
) : Yodo1MasRewardAdListener {
    /**
     * Reloading on close keeps an ad ready for the next request; a null ad skips the reload.
     */
    override fun onRewardAdClosed(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded ad closed for parallel neural process")
        ad?.loadAd(activity)
    }

    override fun onRewardAdEarned(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded ad earned for parallel neural process")
        // The generic reward event is logged first, then the caller-specific analyticEventId.
        AppUtils.logFirebaseEvent("rewarded_ad_reward")
        AppUtils.logFirebaseEvent(analyticEventId)
        onRewardEarned()
        // Runs after onRewardEarned, so any state that callback sets is in place when the handler
        // reacts to "compare".
        resultHandler.onSelect("compare")
    }

    override fun onRewardAdFailedToLoad(ad: Yodo1MasRewardAd?, error: Yodo1MasError) {
        // Unlike the failed-to-open path, this one does not reload, so a failed load leaves no new
        // load started by this listener.
        Log.d("Yodo1Mas", "onRewardAdFailedToLoad: ${error.message}. ${error.code} for parallel neural process")
    }

    override fun onRewardAdFailedToOpen(ad: Yodo1MasRewardAd?, error: Yodo1MasError) {
        ad?.loadAd(activity)
        Log.d("Yodo1Mas", "onRewardAdFailedToOpen:${error.message}. ${error.code} for parallel neural process")
    }

    override fun onRewardAdLoaded(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded add is loaded for parallel neural process")
    }

    override fun onRewardAdOpened(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded add opened for parallel neural process")
        // Runs only on open; the reward callback is separate, so opening alone does not grant the
        // reward.
        onAdOpened()
    }
}
