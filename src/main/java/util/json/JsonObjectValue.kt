package util.json

import org.json.JSONObject
import values.Emitter

/**
 * Обёртка для [JSONObject], реализующая [Emitter].
 */
class JsonObjectValue(
    /**
     * Значение в виде [JSONObject].
     */
    val value: JSONObject,
) : Emitter() {

    /**
     * JSONObject.toString gives compact JSON text without indentation.
     */
    override fun asString(): String = value.toString()
}
