/*
 * Backs PlatformRandom with ThreadLocalRandom, fetching the current thread's generator on every
 * call; ranges include from and exclude until.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import platform.PlatformRandom

internal class ThreadLocalRandomSource : PlatformRandom() {
    /**
     * Throws IllegalArgumentException when from >= until.
     */
    override fun nextIntInRange(from: Int, until: Int) = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLongInRange(from: Long, until: Long) = ThreadLocalRandom.current().nextLong(from, until)
    /**
     * The returned generator belongs to the calling thread and should not be shared with other
     * threads.
     */
    override val random: Random get() = ThreadLocalRandom.current()
}
