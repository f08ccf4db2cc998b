package app.navigation

import android.util.Log
import app.firestore.FirestoreDocument
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class FirestorePointsListener(
    private val skipUpdate: Boolean,
    private val documentReference: com.google.firebase.firestore.a_2,
    private val expiringPurchases: Map<out String?, Any?>,
    private val owner: PurchaseDatabase,
    private val onFirestoreComplete: () -> Unit,
    private val onFirestoreFailed: () -> Unit
) : OnCompleteListener<Any?> {
    /**
     * Only the sus_points call reports back. Success goes to PointsGrantCallback and failure to
     * onFirestoreFailed. A failed task only logs, and a null result runs neither callback.
     */
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val result = task.result as FirestoreDocument?
            // If firestore doc exists
            if (result != null && result.document != null) {
                // When skipUpdate is true, only sus_points is written and purchases are left
                // alone.
                if (!skipUpdate)
                    documentReference.b(expiringPurchases, "purchases")
                documentReference.b(owner.getSusPointsAmount(), "sus_points")
                    .addOnSuccessListener(PointsGrantCallback(onFirestoreComplete))
                    .addOnFailureListener { onFirestoreFailed.invoke() }
            }
        } else Log.d("Firestore", "Document doesn't exist.")
    }
}
