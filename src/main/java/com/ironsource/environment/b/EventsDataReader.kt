package com.ironsource.environment.b

import com.ironsource.environment.c.c
import org.json.JSONException
import org.json.JSONObject

/**
 * EventsDataReader extracts event-specific data.
 * It uses a simple key list (currently "asid") and delegates the data extraction
 * to the global data reader.
 */
internal class EventsDataReader {
    /**
     * List of keys that indicate which event data to extract from the data source.
     */
    private val eventsKeyList = ArrayList(EventsKeys().keys)
    /**
     * Instance of the global data reader.
     */
    private val globalDataReader = c()

    /**
     * Reads event data using the configured key list.
     *
     * @return A JSONObject with extracted data for events.
     * @throws JSONException If JSON parsing fails.
     */
    @Throws(JSONException::class)
    fun readEventsData(): JSONObject {
        // Only the keys from EventsKeys, currently just "asid", are requested. A key added there
        // is read into every events payload.
        return globalDataReader.a(eventsKeyList)
    }
}
