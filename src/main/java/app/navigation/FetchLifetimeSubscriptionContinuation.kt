/*
 * Holds the suspended state of a fetchLifetimeSubscription call, including its flags, database and
 * last result, between suspensions. When resumed, it calls the dispatcher method again and passes
 * itself in.
 */
package app.navigation

import billing.BillingListDispatcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchLifetimeSubscriptionContinuation(
    private val billingListDispatcher: BillingListDispatcher,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var forceRefresh: Boolean = false
    var cacheOnly: Boolean = false
    var purchasesDataBaseHelper: PurchaseDatabase? = null
    var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the label so that the re-entered method sees it is resuming
        // rather than starting a new call.
        this.label = this.label or Int.MIN_VALUE
        return billingListDispatcher.fetchLifetimeSubscription(null, this)
    }
}
