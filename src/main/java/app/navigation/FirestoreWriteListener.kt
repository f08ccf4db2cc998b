/*
 * Firestore write-success callback that logs the write, then runs onSuccess.
 */
package app.navigation

import android.util.Log

class FirestoreWriteListener(
    private val onSuccess: () -> Unit
) : (Void?) -> Unit {
    override fun invoke(value: Void?) {
        Log.d("Firestore", "DocumentSnapshot successfully written!")
        onSuccess()
    }
}
