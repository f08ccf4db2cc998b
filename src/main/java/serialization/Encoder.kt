package serialization

/**
 * Counterpart of Decoder: encode writes value through its argument.
 */
interface Encoder<T> {
    fun descriptor(): zj.e_2
    fun encode(encoder: ak.e_2, value: T)
}
