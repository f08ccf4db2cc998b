package particles

import java.util.concurrent.TimeUnit

/**
 * Configuration class that defines how long an emitter runs.
 *
 * The duration can be specified in any time unit.
 *
 * @param duration The time value for the emitter's duration.
 * @param timeUnit The time unit for the duration value.
 *
 * @see EmitterConfig For the conversion of the duration to milliseconds.
 * @see TimeUnit For supported time unit values.
 */
data class Emitter(
    val duration: Long,
    val timeUnit: TimeUnit
)
