/*
 * Adapts a java.util.concurrent Lock, a ReentrantLock by default, to Lockable; lock may be
 * overridden but unlock is final.
 */
package locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal open class SimpleLock(val lock: Lock = ReentrantLock()) : Lockable {

    override fun lock() = lock.lock()

    final override fun unlock() = lock.unlock()

}
