/*
 * Serializes the primitive branch of a JSON element tree by passing nulls to JsonNullSerializer
 * and every other primitive to JsonLiteralSerializer. Decoding reads one whole element from a
 * JSON-aware decoder and checks that it is a primitive. Both directions require the JSON-specific
 * encoder or decoder.
 */
package app.json2

import common.requireJsonDecoder
import common.requireJsonEncoder
import errors.JsonDecodingException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    /**
     * The descriptor is a STRING primitive kind registered under the fully qualified JsonPrimitive
     * name.
     */
    override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        requireJsonEncoder(encoder)
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val element = decoder.requireJsonDecoder().decodeJsonElement()
        // Objects and arrays are rejected here, with the element's text as input and position -1.
        if (element !is JsonPrimitive) throw JsonDecodingException(element.toString(), -1, "Unexpected JSON element, expected JsonPrimitive, had ${element::class}")
        return element
    }
}
