/*
 * A suspending pass-through that starts the billing purchase flow for one product and base plan.
 */
package app.screens

import billing.BillingListDispatcher

suspend fun buySubscription(
    repository: BillingListDispatcher, productId: String, basePlanId: String
) = repository.launchPurchaseFlow(productId, basePlanId)
