/*
 * Extends IllegalArgumentException, and a cause, if given, must be a MissingFieldException.
 */
package serialization

open class SerializationException : IllegalArgumentException {
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: MissingFieldException?) : super(message, cause)
}
