/*
 * Declares a singleton callback that accepts a Long and ignores it.
 */
package app.neural

object LongValueSink : (Long) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") peanuts: Long) = Unit
}
