/*
 * Stores the onboarding flag, then logs the value read back from the state under the isOnboarding
 * tag.
 */
package com.example.susgallery

import android.util.Log
import androidx.compose.runtime.MutableState

class SetOnboardingState(
    private val isOnboarding: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        isOnboarding.value = value
        Log.d("isOnboarding", isOnboarding.value.toString())
    }
}
