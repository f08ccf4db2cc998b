/*
 * A SerializationException that also carries the names of the missing fields.
 */
package serialization

class MissingFieldException(
    missingFields: List<String>,
    message: String?,
    cause: MissingFieldException?
) : SerializationException(message, cause) {
    val missingFields: List<String> = missingFields
}
