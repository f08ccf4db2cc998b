/*
 * Supplies a handler thread whose name ThreadLabels.create builds from the id and the async
 * adapter prefix. A list is valid when it is non-empty. Single values are checked by id.
 */
package app.player.threads

import android.os.HandlerThread
import common.Supplier
import validation.ListValidator
import validation.ValueValidator

class ConfigValidator(val id: Int) : Supplier<HandlerThread>, ValueValidator<Any>, ListValidator<Any> {
    override fun get(): HandlerThread {
        return HandlerThread(
            ThreadLabels.create(
                id,
                "ExoPlayer:MediaCodecAsyncAdapter:"
            )
        )
    }

    override fun isValid(list: List<Any>): Boolean {
        return list.size >= 1
    }

    override fun isValid(value: Any): Boolean {
        return when (id) {
            // A value of another type makes the cast throw ClassCastException instead of returning
            // false.
            8, 19, 23, 25, 27 -> (value as String).length >= 1
            15, 16 -> {
                val number = value as Long
                // Both 0 and 99 pass, while 100 fails.
                number >= 0L && number < 100L
            }
            else -> (value as Long) >= 0L
        }
    }
}
