/*
 * Supplies a handler thread whose name ThreadLabels.create builds from the id and the queueing
 * thread prefix. A list passes when it is non-empty. Single values are checked by id.
 */
package app.player.threads

import android.os.HandlerThread
import common.Supplier
import validation.ListValidator
import validation.ValueValidator

class QueueConfigValidator(val id: Int) : Supplier<HandlerThread>, ListValidator<Any>, ValueValidator<Any> {
    override fun get(): HandlerThread {
        return HandlerThread(
            ThreadLabels.create(
                id,
                "ExoPlayer:MediaCodecQueueingThread:"
            )
        )
    }

    override fun isValid(list: List<Any>): Boolean {
        return list.size >= 1
    }

    override fun isValid(value: Any): Boolean {
        return when (id) {
            4, 6, 17, 23 -> (value as Long) >= 0L
            7, 21, 26 -> (value as String).length >= 1
            15 -> {
                val number = value as Long
                number >= 0L && number < 100L
            }
            else -> {
                // Every id not listed above expects a Double in the closed range 0 to 1, so 0.0
                // and 1.0 both pass and 1.01 fails. A value of another type makes the cast throw.
                val fraction = value as Double
                fraction >= 0.0 && fraction <= 1.0
            }
        }
    }
}
