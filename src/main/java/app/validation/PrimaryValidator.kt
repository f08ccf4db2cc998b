package app.validation

import df.f_2
import df.m_2
import k7.o_2
import app.validation.b_2

/**
 * Listener event, value validator and list validator in one class; [kind] selects the rule.
 */
class PrimaryValidator(@JvmField val kind: Int) : o_2.a_2<b_2>,
    m_2<Any>,
    f_2<Any> {

    /**
     * Casts by kind, so a value of the wrong type throws instead of returning false. Unlisted
     * kinds need a non-empty string.
     */
    override fun e(value: Any): Boolean {
        return when (kind) {
            // Zero fails here, while the Long kinds below accept it.
            0 -> (value as Double) > 0.0

            1, 2, 9, 10, 21, 22, 24 -> (value as Long) >= 0L

            8, 23 -> {
                val number = value as Double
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
        source: b_2.a_2?,
        name: String?,
        firstValue: Long,
        secondValue: Long,
        kind: Int
    ) : this(kind)
}
