/*
 * Decides how Play Games sign-in goes on once the authentication check finishes. If already
 * authenticated, it hands off to AppUtils.signInWithGames with the activity, database, client,
 * invitation value, end callback and Smartlook. Otherwise it starts an interactive signIn on the
 * same client. A successful result goes to SignInResultHandler and a failure calls onSignUpFailed.
 */
package app.navigation

import android.app.Activity
import android.util.Log
import app.json.AppUtils
import com.example.susgallery.PlayGamesSignInEndedCallback
import com.example.susgallery.PlayGamesSignUpFailedCallback
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.smartlook.android.core.api.Smartlook

internal class SignInCompleteListener(
    val activity: Activity,
    val purchasesDatabase: PurchaseDatabase,
    val signInClient: GamesSignInClient,
    val invitedBy: String,
    val onSignUpEnded: PlayGamesSignInEndedCallback,
    val smartlook: Smartlook,
    val onSignUpFailed: PlayGamesSignUpFailedCallback
) : OnCompleteListener<AuthenticationResult> {
    override fun onComplete(isAuthenticatedTask: Task<AuthenticationResult>) {
        // A failed task counts as not authenticated. Because && short-circuits, result is read
        // only after isSuccessful is true.
        var isAuthenticated = (isAuthenticatedTask.isSuccessful &&
                isAuthenticatedTask.result.isAuthenticated)
        Log.d("Play Games", "$isAuthenticated")
        if (isAuthenticated) {
            // Continue with sign-in
            AppUtils.signInWithGames(
                activity,
                purchasesDatabase,
                signInClient,
                invitedBy,
                onSignUpEnded,
                smartlook
            )
        } else {
            // Not authenticated yet: start an interactive Play Games sign-in
            Log.e("Firebase Auth", "Google Play auth:" + "failed")
            // The listeners are attached right here, so the returned task is not needed for the
            // flow to go on.
            val task =
                signInClient.signIn().addOnSuccessListener(
                    SignInResultHandler(
                        activity,
                        purchasesDatabase,
                        signInClient,
                        invitedBy, onSignUpEnded, smartlook,
                        onSignUpFailed
                    )
                ).addOnFailureListener { onSignUpFailed() }.addOnCanceledListener {}
        }
    }
}
