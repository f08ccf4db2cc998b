/*
 * Immutable size preset pairing a dp size with a mass and its variance. Construction rejects a
 * zero mass, equality and hashing cover all three fields, and SMALL, MEDIUM and LARGE are
 * ready-made presets.
 */
package shapes

class DpSize(
    val sizeInDp: Int,


    val mass: Float = 5f,
    val massVariance: Float = .2f
) {

    init {
        // Only exactly zero is rejected; negative, NaN or tiny masses are accepted.
        if (mass == 0f) {
            throw IllegalArgumentException("mass=$mass must be != 0")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpSize) return false

        if (sizeInDp != other.sizeInDp) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode so equals and hashCode agree.
        if (mass.compareTo(other.mass) != 0) return false
        if (massVariance.compareTo(other.massVariance) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sizeInDp
        result = 31 * result + mass.hashCode()
        result = 31 * result + massVariance.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(sizeInDp=$sizeInDp, mass=$mass, massVariance=$massVariance)"
    }


    companion object {

        val SMALL = DpSize(
            sizeInDp = 6, mass = 4F
        )
        /**
         * Keeps the defaults, mass 5 and variance 0.2.
         */
        val MEDIUM = DpSize(
            sizeInDp = 8
        )
        val LARGE = DpSize(
            sizeInDp = 10,
            mass = 6f
        )

    }

}
