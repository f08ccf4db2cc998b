package com.ironsource.environment.d

import com.ironsource.environment.c.c
import org.json.JSONException
import org.json.JSONObject

/**
 * InitDataReader is responsible for reading initialization data.
 * It uses the global data reader with the keys from InitKeys.
 */
internal class InitDataReader {
    /**
     * List of keys that need to be read for initialization.
     */
    private val initKeyList = ArrayList(InitKeys().keys)
    /**
     * Instance of the global data reader.
     */
    private val globalDataReader = c()

    /**
     * Reads initialization data using the configured keys.
     *
     * @return A JSONObject with the data extracted for initialization.
     * @throws JSONException if JSON operation fails.
     */
    @Throws(JSONException::class)
    fun readInitData(): JSONObject {
        // Requests "asid" and "lat" from InitKeys. The events reader asks only for "asid", so the
        // two payloads differ by "lat".
        return globalDataReader.a(initKeyList)
    }
}
