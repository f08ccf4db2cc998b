// ContinuationImpl is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import billing.BillingListDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckLifetimePurchaseContinuation (
    val owner: BillingListDispatcher,
    completion: Continuation<Any?>?
): ContinuationImpl(completion) {
    var dispatcher: BillingListDispatcher? = null
    var flag: Boolean = false
    var result: Any? = null
    var label: Int = 0
    /**
     * Runs when the suspended call resumes: it keeps the incoming Result in result, marks label,
     * and re-enters owner.checkLifetimePurchase with this same object as its continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORs in the sign bit, which makes label negative while its lower bits stay as they were.
        this.label = this.label or Integer.MIN_VALUE
        return owner.checkLifetimePurchase(this)
    }
}
