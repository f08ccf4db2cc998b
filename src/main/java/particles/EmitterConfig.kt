package particles

import java.util.concurrent.TimeUnit

/**
 * Holds the timing state of an emitter.
 *
 * The duration can be specified in any time unit, which is
 * converted to milliseconds for internal tracking accuracy.
 *
 * @param emitterDuration The Emitter containing the time length to live for the emitter.
 *
 * @see Emitter For controlling the time length to live of an emitter.
 */
internal class EmitterConfig (
    emitterDuration: Emitter
) {
    /**
     * TimeUnit truncates toward zero and saturates on overflow, so 1500 microseconds becomes 1 ms.
     */
    val durationMillis = TimeUnit.MILLISECONDS.convert(emitterDuration.duration, emitterDuration.timeUnit)
    var elapsedTime = 0f
}
