// Stand-in for Play Billing's BillingResult (not served): a response code and a debug message.
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {

    class Builder internal constructor() {
        private var responseCode = 0
        private var debugMessage = ""

        fun setResponseCode(responseCode: Int): Builder = apply { this.responseCode = responseCode }

        fun setDebugMessage(debugMessage: String): Builder = apply { this.debugMessage = debugMessage }

        fun build(): BillingResult = BillingResult(responseCode, debugMessage)
    }

    override fun toString(): String = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
