/*
 * A shared callback that accepts a Long and ignores it.
 */
package app.haircolor

object NoOpLongConsumer : (Long) -> Unit { override fun invoke(value: Long) {} }
