/*
 * Runs startup sign-in and subscription reconciliation as one suspend call. It first loads product
 * data, then retries Play Games authentication every 500 ms until PurchaseDatabase returns
 * non-empty user data. Sign-in results arrive through SignInCompleteListener, which is given
 * PlayGamesSignInEndedCallback and PlayGamesSignUpFailedCallback. After that it compares the local
 * subscription record with the billing status and reports through subscribed. signIn itself
 * reports nothing when no local active subscription exists.
 */
package com.example.susgallery

import billing.BillingListDispatcher
import android.util.Log

import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.smartlook.android.core.api.Smartlook

import app.json.AppUtils

import java.util.Calendar

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

import app.navigation.FetchAllProductsCoroutine
import app.navigation.PurchaseDatabase
import app.navigation.SignInCompleteListener

class PlayGamesSignInCoroutine(
    val userData: PurchaseDatabase,
    val math: BillingListDispatcher,
    val activity: NavigationActivity,
    val invitedByRef: Ref.ObjectRef<String>,
    val smartlook: Smartlook,
    val subscribed: (Boolean) -> Unit
) {
    suspend fun signIn() {
        Log.d("Play Games Auth", "launching coroutine...")
        val purchaseDatabase: PurchaseDatabase  = this@PlayGamesSignInCoroutine.userData
        Log.d("Play Games Auth", "getUserData:${purchaseDatabase.getUserData()}")
        // coroutineScope returns only after every coroutine started in it completes, so polling
        // begins once the product fetch is done.
        coroutineScope {
            FetchAllProductsCoroutine(this@PlayGamesSignInCoroutine.math, purchaseDatabase).invoke(this)
        }
        Log.d(
            "Play Games Auth",
            "PlayGames signing in..."
        )
        // Wait for user authentication
        while (purchaseDatabase.getUserData() == emptyMap<String, String>()) {
            // Wait for 500 milliseconds before checking again
            val invitedBy: String = this@PlayGamesSignInCoroutine.invitedByRef.element
            // The referral value is re-read from invitedByRef on each pass, so a value set while
            // waiting reaches later attempts.
            val playGamesSignInEndedCallback = PlayGamesSignInEndedCallback(purchaseDatabase, subscribed)
            val signUpFailedCallback = PlayGamesSignUpFailedCallback
            val smartlookClient: Smartlook = this@PlayGamesSignInCoroutine.smartlook
            Log.d("Referral", "invitedBy in playGamesSignIn:$invitedBy")
            // Each pass initializes the SDK, builds a new client and attaches a new listener. A
            // check slower than 500 ms can therefore overlap the next one.
            PlayGamesSdk.initialize(activity)
            val gamesSignInClient: GamesSignInClient = PlayGames.getGamesSignInClient(activity)
            // Without connectivity a pass only waits, and polling continues until a connection
            // returns and sign-in fills the user data.
            if (AppUtils.hasInternetConnection(activity)) {
                gamesSignInClient
                    .isAuthenticated()
                    .addOnCompleteListener(SignInCompleteListener(activity, purchaseDatabase, gamesSignInClient, invitedBy, playGamesSignInEndedCallback, smartlookClient, signUpFailedCallback))
            }
            Log.d(
                "Play Games Auth",
                "delaying"
            )
            // Suspends rather than blocks, so cancelling the calling coroutine ends the loop here.
            delay(500)
        }
        // Check the billing client subscription status
        math.checkIfUserSubscribed(purchaseDatabase)
        Log.d(
            "Play Games Auth",
            "uid:${purchaseDatabase.getUserData()}"
        )
        // The status is read after checkIfUserSubscribed and is read again below for the decision.
        val logBuilder = StringBuilder().append("google subscription status:")
            .append(math.userIsSubscribed())
        Log.d(
            "Play Games Auth",
            logBuilder.toString()
        )
        Log.d(
            "Play Games Auth",
            "local subscription info:" + purchaseDatabase.getActiveSubscription()
        )
        // If there's no active subscription, there's nothing to return
        if (!purchaseDatabase.hasActiveSubscription()) {
            return
        }
        // This is non-null because of the check above; purchase_id must be present or the unwrap
        // throws.
        val currentSubscription: Map<String, String> = purchaseDatabase.getActiveSubscription()!!
        val purchaseId: String = currentSubscription["purchase_id"]!!
        // Active status is checked again after the refresh, so a subscription the refresh no
        // longer counts as active falls through to the Google Play check.
        purchaseDatabase.refreshSubscriptions(subscribed)
        // if after refreshing subscription status user is subscribed then set subscribed to true
        if (purchaseDatabase.hasActiveSubscription()) {
            subscribed(true)
            Log.d(
                "Play Games Auth",
                "User is subscribed"
            )
            return
        }
        // Check subscription in Google Play
        val isGoogleSubscribed: Boolean = math.userIsSubscribed()
        if (isGoogleSubscribed) {
            Log.d(
                "Play Games Auth",
                "User subscribed in Google Play"
            )
            val subscriptionPurchase: MutableMap<String, String> = purchaseDatabase.getSubscriptionPurchase(purchaseId)
            val id: String = subscriptionPurchase["purchase_id"]!!
            // if user is not using lifetime subscription
            if (id != "lifetime_subscription") {
                var expirationDate: Long = subscriptionPurchase["expirationDate"]!!.toLong()
                // Duration is a day count taken from the same purchase row and must be a positive
                // integer for the loop below to finish.
                val duration: Int = purchaseDatabase.getSubscriptionPurchase(purchaseId)["Duration"]!!.toInt()
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(expirationDate)
                val currentTimeMillis: Long = System.currentTimeMillis()
                // Moves the expiry forward in whole periods until it is not before now. An expiry
                // 10 days ago with Duration 7 advances twice and ends 4 days ahead.
                while (calendar.getTimeInMillis() < currentTimeMillis) {
                    calendar.add(Calendar.DAY_OF_MONTH, duration)
                }
                expirationDate = calendar.getTimeInMillis()
                Log.d(
                    "Calendar",
                    "Expiration date after renewal: $expirationDate"
                )
                // Update expiration date
                purchaseDatabase.updateSubscriptionPurchase(
                    id, expirationDate.toString(), "subscribed", "1"
                )
                val newSubscriptionPurchase: MutableMap<String, String> = purchaseDatabase.getSubscriptionPurchase(purchaseId)
                Log.d(
                    "Play Games Auth",
                    "before renewal info:$subscriptionPurchase"
                )
                Log.d(
                    "Play Games Auth",
                    "after renewal info:" + newSubscriptionPurchase
                )
            }
            // Lifetime subscriptions skip the renewal step and are reported subscribed directly.
            subscribed(true)
        } else {
            // User not subscribed in Google Play
            Log.d(
                "Play Games Auth",
                "User is not locally subscribed"
            )
            Log.d(
                "Play Games Auth",
                "User is not subscribed in Google Play"
            )
            // False is reported only when the local subscription lapsed after the refresh and
            // billing also shows no subscription.
            subscribed(false)
        }
    }
}
