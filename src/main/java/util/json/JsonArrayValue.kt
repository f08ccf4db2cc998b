package util.json

import org.json.JSONArray
import values.Emitter

/**
 * Обёртка для [JSONArray], реализующая [Emitter].
 */
class JsonArrayValue(
    /**
     * Значение в виде [JSONArray].
     */
    val array: JSONArray,
) : Emitter() {

    /**
     * JSONArray.toString gives compact JSON text without indentation.
     */
    override fun asString(): String = array.toString()
}
