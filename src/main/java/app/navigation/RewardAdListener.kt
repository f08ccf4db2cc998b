/*
 * Handles Yodo1 MAS rewarded-ad callbacks, and most events are only logged. An earned reward
 * records a "rewarded_ad_reward" purchase in the PurchaseDatabase. Both a failure to open and a
 * close request a new ad load through the held activity.
 */
package app.navigation

import android.util.Log
import com.example.susgallery.NavigationActivity
import com.yodo1.mas.error.Yodo1MasError
import com.yodo1.mas.reward.Yodo1MasRewardAd
import com.yodo1.mas.reward.Yodo1MasRewardAdListener

class RewardAdListener(
    private val activity: NavigationActivity,
    private val rewardSink: PurchaseDatabase
) : Yodo1MasRewardAdListener {
    override fun onRewardAdLoaded(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded add is loaded")
    }

    override fun onRewardAdFailedToLoad(ad: Yodo1MasRewardAd?, error: Yodo1MasError) {
        Log.d("Yodo1Mas", "onRewardAdFailedToLoad: ${error.message}. ${error.code}")
    }

    override fun onRewardAdFailedToOpen(ad: Yodo1MasRewardAd?, error: Yodo1MasError) {
        // Starts a fresh load after a failed show; a null ad skips it.
        ad?.loadAd(activity)
        Log.d("Yodo1Mas", "onRewardAdFailedToOpen:${error.message}. ${error.code}")
    }

    override fun onRewardAdOpened(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded add opened")
    }

    override fun onRewardAdEarned(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded ad earned")
        // Grants the reward through PurchaseDatabase's companion helper with its default
        // arguments.
        PurchaseDatabase.purchaseItemWithDefaults(rewardSink, "rewarded_ad_reward")
    }

    override fun onRewardAdClosed(ad: Yodo1MasRewardAd?) {
        Log.d("Yodo1Mas", "Rewarded ad closed")
        // Reloads after each close so another ad can be loaded for the next request.
        ad?.loadAd(activity)
    }
}
