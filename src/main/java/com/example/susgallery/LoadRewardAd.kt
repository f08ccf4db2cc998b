/*
 * Initializes the ad SDK through Yodo1Setup and then loads a rewarded ad for the activity. It
 * skips both steps while the onboarding flag is true.
 */
package com.example.susgallery

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.Yodo1Setup
import com.yodo1.mas.reward.Yodo1MasRewardAd

class LoadRewardAd(
    private val context: Context,
    private val activity: NavigationActivity,
    private val isOnboardingState: MutableState<Boolean>
) {
    operator fun invoke() {
        if (!isOnboardingState.value) {
            Yodo1Setup.initYodo1Mas(context)
            Yodo1MasRewardAd.getInstance().loadAd(activity)
        }
    }
}
