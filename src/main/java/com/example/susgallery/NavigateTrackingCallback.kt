package com.example.susgallery

import android.util.Log
import androidx.navigation.NavHostController
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties

/**
 * NavigateTrackingCallback is a (String) -> Unit function,
 * used to navigate between destinations in the app with tracking of analytics events.
 * It takes a Smartlook instance and NavHostController instance as parameters.
 */
internal class NavigateTrackingCallback(
    private val smartlook: Smartlook,
    private val navController: NavHostController,
) : (String) -> Unit {

    /**
     * Takes a destination route as a parameter and navigates to that destination with analytics tracking.
     *
     * @param destinationRoute : String representing the destination route.
     */
    override fun invoke(destinationRoute: String) {
        Log.d("NavController", "navigate to $destinationRoute")
        // Each call builds a fresh Properties that holds only the destination route.
        val properties = Properties().apply {
            putString("destination", destinationRoute)
        }
        // The event is tracked before navigating, so it is recorded even if navigate then throws
        // for an unknown route.
        smartlook.trackEvent("navigate", properties)
        navController.navigate(destinationRoute)
    }
}
