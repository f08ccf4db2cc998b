/*
 * Resumes a continuation with a Result. An e_2 receiver turns the result into a state value, then
 * goes one of three ways: g's dispatch, the event loop's k, or an in-place resume of its inner
 * continuation h. Any other receiver gets plain resumeWith(value), and onCancellation is unused.
 * lock and unlock do nothing.
 */
package locks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.a0_2
import kotlinx.coroutines.g2_2
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.internal.s_2
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.l1_2
import kotlinx.coroutines.w_2
import kotlinx.coroutines.x_2
import markers.Marker

object CancellableResume : Lockable, Marker {

    override fun lock() {

    }

    override fun unlock() {

    }

    @JvmField
    val UNDEFINED = s_2("UNDEFINED")
    @JvmField
    val REUSABLE_CLAIMED = s_2("REUSABLE_CLAIMED")

    @JvmStatic
    fun <T> Continuation<T>.resumeCancellable(value: Result<T>, onCancellation: ((Throwable) -> Unit)?) = when (this) {
        is e_2<T> -> {
            // Success with a handler becomes x_2(value, handler), plain success stays the bare
            // value, and failure becomes w_2(exception, false); for example Result.success(5) with
            // a handler gives x_2(5, handler).
            val state = value.exceptionOrNull()
            val stateToSet: Any? = if (state == null) {
                if (onCancellation != null)
                    x_2(
                        value.getOrNull(),
                        onCancellation
                    )
                else
                    value.getOrNull()
            } else
                w_2(
                    state,
                    false
                )

            val dispatcher = this.g
            val context = this.context

            // Both handed-off paths store the state in i and set f to 1 before passing the
            // continuation on, since it may run as soon as it is handed over.
            if (dispatcher.isDispatchNeeded(context)) {
                this.i = stateToSet
                this.f = 1
                dispatcher.dispatch(this.context, this)
            } else {
                val eventLoop = g2_2.a()
                if (eventLoop.U()) {
                    this.i = stateToSet
                    this.f = 1
                    eventLoop.k(this)
                } else {
                    // Resume in place on the current thread's event loop.
                    eventLoop.l(true)
                    try {
                        var isResolved = false
                        val job = this.context.get(l1_2)
                        // When the context holds an l1_2 element that is no longer active, the
                        // value is dropped: a runs with the state and cause, and the continuation
                        // fails with O()'s result.
                        if (job != null && !job.isActive) {
                            val cause = job.O()
                            a(stateToSet, cause)
                            this.resumeWith(Result.failure(cause))
                            isResolved = true
                        }
                        if (!isResolved) {
                            val delegate = this.h
                            val delegateContext = delegate.context
                            // u_2.c's result is given back to u_2.a in finally, which runs even if
                            // resumeWith throws; that call is skipped only when a0_2.c returned an
                            // object whose q0() is false.
                            val oldValue = u_2.c(delegateContext, j)

                            val undispatchedResult = when (oldValue) {
                                u_2.a_6 -> null
                                else -> a0_2.c(delegate, delegateContext, oldValue)
                            }
                            try {
                                delegate.resumeWith(value)
                            } finally {
                                if (undispatchedResult == null || undispatchedResult.q0()) {
                                    u_2.a(delegateContext, oldValue)
                                }
                            }
                        }
                        // Drain the unconfined tasks queued meanwhile.
                        while (eventLoop.Y()) {
                        }
                    } catch (default: Throwable) {
                        // Failures during the in-place resume go to e; if e throws too, j(true)
                        // still runs before the rethrow, so every exit pairs with l(true).
                        try {
                            this.e(default, null)
                        } catch (exception: Throwable) {
                            eventLoop.j(true)
                            throw exception
                        }
                    }
                    eventLoop.j(true)
                }
            }
        }
        else -> resumeWith(value)
    }

}
