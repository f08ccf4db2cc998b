package app.navigation

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot

class FirestorePointsListener(
    private val skipUpdate: Boolean,
    private val documentReference: DocumentReference,
    private val expiringPurchases: Map<out String?, Any?>,
    private val owner: PurchaseDatabase,
    private val onFirestoreComplete: () -> Unit,
    private val onFirestoreFailed: () -> Unit
) : OnCompleteListener<DocumentSnapshot> {
    /**
     * Only the sus_points call reports back. Success goes to DocumentUpdateListener and failure to
     * onFirestoreFailed. A failed task only logs, and a null result runs neither callback.
     */
    override fun onComplete(task: Task<DocumentSnapshot>) {
        if (task.isSuccessful) {
            val result = task.result
            // If firestore doc exists
            if (result != null && result.exists()) {
                // When skipUpdate is true, only sus_points is written and purchases are left
                // alone.
                if (!skipUpdate)
                    documentReference.update("purchases", expiringPurchases)
                documentReference.update("sus_points", owner.getSusPointsAmount())
                    .addOnSuccessListener(DocumentUpdateListener(onFirestoreComplete))
                    .addOnFailureListener { onFirestoreFailed.invoke() }
            }
        } else Log.d("Firestore", "Document doesn't exist.")
    }
}
