/*
 * Suspend block that records a "sus_screen" Smartlook event whose "page" property holds the page
 * number as text, so page 3 is sent as "3".
 */
package app.screens

import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties
import kotlinx.coroutines.CoroutineScope

class TrackPageViewCoroutine(private val smartlook: Smartlook, private val page: Int): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val eventProperties = Properties()
        eventProperties.putString("page", page.toString())
        smartlook.trackEvent("sus_screen", eventProperties)
    }
}
