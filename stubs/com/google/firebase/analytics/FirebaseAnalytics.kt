// Stand-in for Firebase Analytics (no server here): keeps every logged event in memory, where a test
// can read it, and logs it. Only the members the app calls.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase
import java.util.Collections

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and a copy of its parameters. */
    data class LoggedEvent(val name: String, val params: Bundle?)

    fun logEvent(name: String, params: Bundle?) {
        val copy = params?.let { Bundle(it) }
        loggedEvents.add(LoggedEvent(name, copy))
        Log.d("FirebaseAnalytics", "logEvent $name ${copy?.keySet()?.associateWith { copy.get(it) } ?: emptyMap<String, Any?>()}")
    }

    companion object {
        internal val shared by lazy { FirebaseAnalytics() }

        /** Every event logged since start (or since a test cleared it), oldest first. */
        @JvmStatic
        val loggedEvents: MutableList<LoggedEvent> = Collections.synchronizedList(mutableListOf())

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}

/** The shared instance, as Firebase's Kotlin API gives it (Firebase.analytics). */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.shared
