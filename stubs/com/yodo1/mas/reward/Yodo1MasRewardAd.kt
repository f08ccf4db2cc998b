// Stand-in for the Yodo1 MAS rewarded ad (not served; no ad network here): loadAd loads at once;
// showAd runs the listener's callbacks in order (opened, reward earned, closed) and uses the ad up.
// Only the members the app calls.
package com.yodo1.mas.reward

import android.app.Activity
import android.util.Log
import com.yodo1.mas.error.Yodo1MasError

interface Yodo1MasRewardAdListener {
    fun onRewardAdLoaded(ad: Yodo1MasRewardAd?)
    fun onRewardAdFailedToLoad(ad: Yodo1MasRewardAd?, error: Yodo1MasError)
    fun onRewardAdOpened(ad: Yodo1MasRewardAd?)
    fun onRewardAdFailedToOpen(ad: Yodo1MasRewardAd?, error: Yodo1MasError)
    fun onRewardAdEarned(ad: Yodo1MasRewardAd?)
    fun onRewardAdClosed(ad: Yodo1MasRewardAd?)
}

class Yodo1MasRewardAd private constructor() {
    private var listener: Yodo1MasRewardAdListener? = null

    var isLoaded: Boolean = false
        private set

    fun setAdListener(listener: Yodo1MasRewardAdListener?) {
        this.listener = listener
    }

    fun loadAd(activity: Activity) {
        isLoaded = true
        listener?.onRewardAdLoaded(this)
    }

    fun showAd(activity: Activity, placement: String? = null) {
        if (!isLoaded) {
            listener?.onRewardAdFailedToOpen(this, Yodo1MasError(Yodo1MasError.CODE_FAILED_TO_SHOW, "The ad is not loaded"))
            return
        }
        isLoaded = false
        Log.d("Yodo1Mas", "showAd $placement")
        listener?.onRewardAdOpened(this)
        listener?.onRewardAdEarned(this)
        listener?.onRewardAdClosed(this)
    }

    fun loadAndShowAd(activity: Activity, placement: String? = null) {
        loadAd(activity)
        showAd(activity, placement)
    }

    companion object {
        private val shared by lazy { Yodo1MasRewardAd() }

        @JvmStatic
        fun getInstance(): Yodo1MasRewardAd = shared
    }
}
