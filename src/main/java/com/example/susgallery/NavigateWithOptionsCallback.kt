package com.example.susgallery

import android.util.Log
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties

/**
 * NavigateWithOptionsCallback is a (String, ((NavOptionsBuilder) -> Unit)?) -> Unit function,
 * used to navigate between destinations in the app with tracking of analytics events and custom navigation options.
 * It takes a Smartlook instance and NavHostController instance as parameters.
 */
internal class NavigateWithOptionsCallback(
    private val smartlook: Smartlook,
    private val navController: NavHostController,
) : (String, ((NavOptionsBuilder) -> Unit)?) -> Unit {

    /**
     * Takes a destination route and a lambda function containing navigation options as parameters.
     * The function navigates to the specified destination with the provided options and tracks the event in analytics.
     * Nothing happens when no options are given.
     *
     * @param destinationRoute : String representing the destination route.
     * @param builderAction : A lambda function containing navigation options.
     */
    override fun invoke(
        destinationRoute: String,
        builderAction: ((NavOptionsBuilder) -> Unit)?,
    ) {
        // With a null builderAction nothing is logged, tracked or navigated. Callers wanting plain
        // navigation must pass an empty lambda or use NavigateTrackingCallback.
        builderAction?.let { block ->
            Log.d("NavController", "navigate to $destinationRoute with options")
            val properties = Properties().apply {
                putString("destination", destinationRoute)
            }
            // Uses the same "navigate" event and "destination" key as NavigateTrackingCallback, so
            // both paths count together in analytics.
            smartlook.trackEvent("navigate", properties)
            // Tracking comes first, so the event is recorded even if navigation fails.
            navController.navigate(destinationRoute, block)
        }
    }
}
