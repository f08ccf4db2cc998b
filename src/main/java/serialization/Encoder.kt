/*
 * Pairs a SerialDescriptor with writing a T to a kotlinx Encoder.
 */
package serialization

interface Encoder<T> {
    fun descriptor(): kotlinx.serialization.descriptors.SerialDescriptor
    fun encode(encoder: kotlinx.serialization.encoding.Encoder, value: T)
}
