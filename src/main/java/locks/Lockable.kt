/*
 * Minimal lock contract of paired lock and unlock calls, with no try-lock or timeout.
 */
package locks

interface Lockable {

    fun lock()

    fun unlock()

}
