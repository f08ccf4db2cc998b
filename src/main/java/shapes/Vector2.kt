/*
 * Mutable pair of float coordinates with value equality; Float compareTo makes NaN equal to itself
 * and keeps equals in line with hashCode.
 */
package shapes

class Vector2(
    var x: Float = 0F,
    var y: Float = 0F
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vector2) return false

        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false

        return true
    }

    /**
     * Derived from the current x and y, so a vector must not be changed while it serves as a key
     * in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vector(x=$x, y=$y)"
    }

}
