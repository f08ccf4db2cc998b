package com.ironsource.environment.b

/**
 * EventsKeys defines the keys used for retrieving event-specific data.
 * Currently, it holds only the "asid" key.
 */
internal class EventsKeys {
    /**
     * Contains the list of keys used for retrieving events.
     */
    val keys = listOf("asid")
}
