package com.ironsource.environment.a

import com.ironsource.environment.ContextProvider
import com.ironsource.environment.c.c
import com.ironsource.environment.c.d_2
import org.json.JSONException
import org.json.JSONObject

/**
 * BillingListDispatcher handles the retrieval and processing of auction data.
 * It combines the auction key list with the global data reader
 * to fetch the relevant auction information.
 */
internal class BillingListDispatcher(private val auctionInfo: com.ironsource.environment.c.a_2.a_3?) {
    /**
     * List of keys defined for auction-related information.
     */
    private val auctionKeyList = ArrayList(a_2().a)
    /**
     * Instance of the global data reader.
     */
    private val globalDataReader = c()

    /**
     * Reads auction data.
     *
     * If auction info is provided, the auction keys are read from the data built for it.
     * If no auction info is provided or nothing was read, it falls back to reading the keys directly.
     * The "md" object of the result is then processed and put back when the processing yields one.
     *
     * @return A JSONObject containing the auction data.
     * @throws JSONException if JSON manipulation fails.
     */
    @Throws(JSONException::class)
    fun readAuctionData(): JSONObject {
        // Read keys from the data built for the auction info if it is available
        val keysRead = auctionInfo?.let { bundle ->
            val context = ContextProvider.getInstance().applicationContext
            // Runs only when auctionInfo is non-null. If auctionInfo is null, or this branch
            // yields null, the elvis falls back to reading the key list directly.
            c.a(globalDataReader.a(context, bundle), auctionKeyList.toTypedArray<String>())
        } ?: globalDataReader.a(auctionKeyList)

        // Process the "md" sub-object
        val mdObject = d_2.a(keysRead.optJSONObject("md"))
        // "md" is replaced only when processing returns non-null. Otherwise the value read, or its
        // absence, stays unchanged.
        if (mdObject != null) {
            // Replace the "md" object with the processed one
            keysRead.put("md", mdObject)
        }
        // The returned object is the one read above, changed in place when "md" was replaced.
        return keysRead
    }
}
