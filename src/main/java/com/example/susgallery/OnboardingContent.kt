/*
 * Draws the bottom navigation bar only while the user is not subscribed. It passes the bar the
 * current visibility, theme and ads flags, plus the onboarding flag as a holder.
 */
package com.example.susgallery

import app.navigation.SettingsDataModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation.ThemesFactory
import app.ui.BottomNavigationBar
import app.grid.GridNavigation

class OnboardingContent(
    private val stableNavController: GridNavigation,
    private val settingsDataModel: SettingsDataModel,
    private val deepLinks: List<String>,
    private val isOnboarding: MutableState<Boolean>,
    private val isSubscribed: MutableState<Boolean>,
    private val isBottomBarVisible: MutableState<Boolean>,
    private val invitedBy: MutableState<String>,
    private val theme: MutableState<ThemesFactory>,
    private val isAdsEnabled: MutableState<Boolean>
) {

    /**
     * invitedBy.value must be decimal integer text, because Integer.parseInt throws
     * NumberFormatException otherwise. For example, "42" becomes 42, while "abc" throws.
     */
    @Composable
    operator fun invoke() {
        if (!isSubscribed.value) BottomNavigationBar(
            stableNavController,
            isBottomBarVisible.value,
            settingsDataModel,
            deepLinks,
            Integer.parseInt(invitedBy.value),
            theme.value,
            isOnboarding,
            isAdsEnabled.value
        )
    }
}
