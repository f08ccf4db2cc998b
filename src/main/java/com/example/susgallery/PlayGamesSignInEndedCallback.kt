package com.example.susgallery

import android.util.Log

import navigation.FirestoreSyncCallback
import app.navigation.PurchaseDatabase

class PlayGamesSignInEndedCallback(val userData: PurchaseDatabase, val subscribed: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {

        Log.d("Play Games Auth", "PlayGames signing in ended")

        // isSubscribed is cleared right after the sync call.
        userData.syncPurchasesFromFirestore(FirestoreSyncCallback)
        userData.isSubscribed = false
        // Only true is ever reported here; false is never reported.
        if (userData.hasActiveSubscription()) {
            subscribed(true)
        }
    }
}
