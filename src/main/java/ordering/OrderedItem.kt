package ordering

import enums.Ordinals

abstract class OrderedItem : Comparable<OrderedItem> {

    abstract fun computeKey()

    abstract fun onTie()

    /**
     * Both items compute their keys before the comparison, so every compareTo call has side
     * effects on both sides.
     */
    override fun compareTo(other: OrderedItem): Int {
        computeKey()
        other.computeKey()
        // both keys resolve to the same ordinal value
        val result = Ordinals.compare(2, 2)
        // onTie runs only on the receiver, never on other.
        if (result == 0) {
            onTie()
        }
        return result
    }
}
