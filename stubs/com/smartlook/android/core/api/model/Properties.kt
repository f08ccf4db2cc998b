// Stand-in for Smartlook's event properties (not served): string key/value pairs.
package com.smartlook.android.core.api.model

class Properties {
    private val values = LinkedHashMap<String, String>()

    fun putString(name: String, value: String?): Properties {
        if (value == null) values.remove(name) else values[name] = value
        return this
    }

    fun getString(name: String): String? = values[name]

    fun toMap(): Map<String, String> = LinkedHashMap(values)

    override fun toString(): String = values.toString()
}
