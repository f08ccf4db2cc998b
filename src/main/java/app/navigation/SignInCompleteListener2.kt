/*
 * Handles the outcome of a Firebase credential sign-in. On success, a user with no stored uid gets
 * a userData row holding the Firebase uid and display name. A Firestore user map is then built,
 * and users/{uid} is fetched, with DocumentCheckListener handling the result. Failures are only
 * logged and sent as an analytics event. onSignUpEnded is never called here, only passed on.
 */
package app.navigation

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import app.json.AppUtils.Companion.logFirebaseEvent
import com.google.firebase.firestore.FirebaseFirestore

class SignInCompleteListener2(private val purchasesDataBase: PurchaseDatabase,
                              private val auth : FirebaseAuth,
                              private val invitedBy: String,
                              private val onSignUpEnded: () -> Unit) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            // Passes when userDataUid is missing or empty: null != true and false != true both
            // hold, while "abc" gives true and skips registration.
            if (purchasesDataBase.getUserData()["userDataUid"]?.isNotEmpty() != true) {
                    logFirebaseEvent("play_games_sign_in_credentials_success")
                    Log.d(
                        "SQLite",
                        "$auth, ${auth.currentUser!!.uid}, ${auth.currentUser!!.displayName}"
                    )
                    val playerName = auth.currentUser!!.displayName
                    val uid = auth.currentUser!!.uid
                    Log.d("Firebase", "playerName, uid:$playerName, $uid")
                    val db = purchasesDataBase.writableDatabase
                    val cursor: Cursor
                    cursor = db.rawQuery("SELECT * FROM userData", null)

                    val values = ContentValues()
                    values.put("userDataUid", uid)
                    values.put("userDataPlayerName", playerName)
                    // getUserData() reads this row back below, so "name" in the Firestore map is
                    // this display name.
                    db.insert("userData", null, values)
                    cursor.close()

                    Log.d("SQLite", "${purchasesDataBase.getUserData()}")

                    // sus_points is the balance before any sign-up reward; for a new document
                    // DocumentCheckListener overwrites it after granting one.
                    val user: HashMap<String, Any?> = hashMapOf(
                        "name" to purchasesDataBase.getUserData()["userDataPlayerName"],
                        "invited_by" to invitedBy,
                        "referred_to" to emptyList<Any>(),
                        "sus_points" to purchasesDataBase.getSusPointsAmount(),
                        "purchases" to purchasesDataBase.getBoughtPurchases(),
                    )
                    val userRef = FirebaseFirestore.getInstance().collection("users").document(uid!!)
                    // Register the user in Firestore
                    logFirebaseEvent("register_user_to_firestore")
                    // The fetch is asynchronous; the listener syncs purchases for an existing
                    // document, or rewards and writes this map for a new one.
                    userRef.get().addOnCompleteListener(
                        DocumentCheckListener(
                            purchasesDataBase,
                            onSignUpEnded,
                            invitedBy,
                            userRef,
                            user
                        )
                    )
            }

            // Logged for every successful sign-in, whether or not registration ran, and before the
            // Firestore fetch completes.
            Log.d("Firebase Auth", "signInWithCredential:success")
        } else {
            logFirebaseEvent("play_games_sign_in_credentials_failed")
            Log.e("Firebase Auth", "signInWithCredential:failure", task.exception)
        }
    }
}
