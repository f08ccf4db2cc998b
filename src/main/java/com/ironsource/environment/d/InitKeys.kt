package com.ironsource.environment.d

/**
 * InitKeys holds the key identifiers for initialization-related data.
 * Currently, it includes "asid" and "lat".
 */
internal class InitKeys {
    /**
     * A list containing the key names used during initialization.
     */
    val keys = listOf("asid", "lat")
}
