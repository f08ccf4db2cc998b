/*
 * Sets the purchase database's subscribed flag to false each time it is invoked.
 */
package com.example.susgallery

import app.navigation.PurchaseDatabase

class DismissOnboarding(
    private val purchaseDataBase: PurchaseDatabase
) : () -> Unit {
    override fun invoke() {
        purchaseDataBase.subscribed = false
    }
}
