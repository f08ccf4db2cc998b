package app.navigation

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot

/**
 * An existing user document triggers a purchase sync. A missing one grants a sign-up reward
 * locally and writes the prepared user map as a new document.
 */
class DocumentCheckListener(private val purchaseDataBase: PurchaseDatabase,
                            private val onSignUpEnded: () -> Unit,
                            private val invitedBy: String,
                            private val docRef : DocumentReference,
                            private val user: HashMap<String, Any?>) : OnCompleteListener<DocumentSnapshot> {
    override fun onComplete(task: Task<DocumentSnapshot>) {
        // A failed task is logged and still ends sign-up. A null result ends here with only
        // silence, and onSignUpEnded is not called.
        if (task.isSuccessful) {
            val document = task.result
            if (document != null) {
                if (document.exists()) {
                    Log.d("Firestore", "Document already exists.")
                    purchaseDataBase.syncPurchasesFromFirestore(onSignUpEnded)
                } else {
                    Log.d("Firestore", "Document doesn't exist.")
                                    // "-1" means there is no inviter. Any other value earns the
                                    // referral reward instead.
                                    if (invitedBy == "-1") {
                                        // The reward is added before the write starts, and it
                                        // stays even if the write later fails.
                                        PurchaseDatabase.purchaseItemWithDefaults(purchaseDataBase, "sign_up_reward")
                                    } else PurchaseDatabase.purchaseItemWithDefaults(purchaseDataBase, "sign_up_referral_reward")
                    // The document is written with the points the reward left.
                    user["sus_points"] = purchaseDataBase.getSusPointsAmount()

                    val onWritten = FirestoreWriteListener(onSignUpEnded)
                    // On failure a warning is logged, onWritten never runs and sign-up still ends.
                    docRef.set(user)
                        .addOnSuccessListener { onWritten(it) }
                        .addOnFailureListener { e ->
                            Log.w(
                                "Firestore",
                                "Error writing document",
                                e
                            )
                            onSignUpEnded()
                        }
                }
            }
        } else {
            Log.w("Firestore", "Error getting document", task.exception)
            onSignUpEnded()
        }
    }
}
