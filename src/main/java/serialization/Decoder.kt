/*
 * Pairs a SerialDescriptor with reading a T from a kotlinx Decoder.
 */
package serialization

interface Decoder<T> {
    fun descriptor(): kotlinx.serialization.descriptors.SerialDescriptor
    fun decode(decoder: kotlinx.serialization.encoding.Decoder): T
}
