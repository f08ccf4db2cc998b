package serialization

/**
 * Counterpart of Encoder: decode returns a T built from its argument.
 */
interface Decoder<T> {
    fun descriptor(): zj.e_2
    fun decode(decoder: ak.d_2): T
}
