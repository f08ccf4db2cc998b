/*
 * Handles the result of a Play Games request that returns a string code. On success it turns the
 * code into a Firebase credential, stores the credential's provider as a Smartlook user property
 * and signs in to Firebase. The sign-in result goes to SignInCompleteListener2, along with the
 * database, the invitation value and onSignUpEnded. On failure it writes an error log and passes
 * an event name to AppUtils.logFirebaseEvent, and onSignUpEnded is not passed on.
 */
package app.navigation

import android.app.Activity
import android.util.Log
import app.json.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PlayGamesAuthProvider
import com.smartlook.android.core.api.Smartlook

internal class PlayGamesCompleteListener(val smartlook: Smartlook, val auth: FirebaseAuth, val activity: Activity, val purchasesDatabase: PurchaseDatabase, val invitedBy: String, val onSignUpEnded: () -> Unit) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val credential =
                PlayGamesAuthProvider.getCredential(
                    task.result!!
                )
            smartlook.user.properties.putString("credential",credential.provider)
            auth.signInWithCredential(credential)
                .addOnCompleteListener(
                    activity,
                    SignInCompleteListener2(
                        purchasesDatabase, auth, invitedBy,
                        onSignUpEnded
                    )
                )
        } else {
            // Server-side access request failed
            Log.e(
                "Firebase Auth",
                "requestServerSideAccess task isSuccessful:${task.isSuccessful}"
            )
            AppUtils.logFirebaseEvent("play_games_sign_in_server_unsuccessful")
        }
    }
}
