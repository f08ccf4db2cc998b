package app.validation

import df.f_2
import df.m_2
import k7.o_2
import app.validation.b_2

/**
 * Listener event, value validator and list validator in one class; [kind] selects the rule.
 */
class SecondaryValidator(@JvmField val kind: Int) : o_2.a_2<b_2>,
    m_2<Any>,
    f_2<Any> {

    /**
     * Casts by kind, so a value of the wrong type throws instead of returning false. Unlisted
     * kinds need a non-empty string.
     */
    override fun e(value: Any): Boolean {
        return when (kind) {
            5, 9, 13, 17, 20, 23, 26 -> (value as Long) >= 0L

            22 -> {
                val number = value as Double
                // Both ends of the range 0 to 1 are accepted.
                number >= 0.0 && number <= 1.0
            }

            else -> (value as String).length >= 1
        }
    }

    override fun invoke(listener: b_2) {
        // No callback to run for these events.
    }

    override fun isValid(list: List<Any>): Boolean {
        return list.size >= 1
    }

    constructor(
        kind: Int,
        source: b_2.a_2?,
        data: w5.e_2?
    ) : this(kind)
}
