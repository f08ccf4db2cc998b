// Stand-in for Smartlook (not served): keeps every tracked event in memory, where a test can read it,
// and logs it. Only the members the app calls.
package com.smartlook.android.core.api

import android.util.Log
import com.smartlook.android.core.api.model.Properties
import java.util.Collections

class Smartlook private constructor() {

    /** One tracked event: its name and the properties it carried when tracked. */
    data class TrackedEvent(val name: String, val properties: Map<String, String>)

    class User {
        val properties = Properties()
    }

    val user = User()

    /** Every event tracked since start (or since a test cleared it), oldest first. */
    val trackedEvents: MutableList<TrackedEvent> = Collections.synchronizedList(mutableListOf())

    fun trackEvent(eventName: String, properties: Properties? = null) {
        val values = properties?.toMap() ?: emptyMap()
        trackedEvents.add(TrackedEvent(eventName, values))
        Log.d("Smartlook", "trackEvent $eventName $values")
    }

    companion object {
        @JvmStatic
        val instance: Smartlook by lazy { Smartlook() }
    }
}
