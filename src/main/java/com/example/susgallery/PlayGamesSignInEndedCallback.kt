/*
 * Runs when Play Games sign-in finishes. It calls syncPurchasesFromFirestore with EmptyAction and
 * resets userData.subscribed. It then reports true only if an active subscription is already
 * stored and never reports false.
 */
package com.example.susgallery

import android.util.Log

import app.navigation.EmptyAction
import app.navigation.PurchaseDatabase

class PlayGamesSignInEndedCallback(val userData: PurchaseDatabase, val subscribed: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {

        Log.d("Play Games Auth", "PlayGames signing in ended")

        // subscribed is cleared right after the sync call.
        userData.syncPurchasesFromFirestore(EmptyAction)
        userData.subscribed = false
        if (userData.hasActiveSubscription()) {
            subscribed(true)
        }
    }
}
