/*
 * Success callback that runs onSuccess first, then logs under the Firestore tag.
 */
package app.navigation

import android.util.Log

class DocumentUpdateListener(val onSuccess: () -> Unit) : Function1<Void?, Unit> {
    override fun invoke(response: Void?) {
        onSuccess()
        Log.d("Firestore", "Document successfully updated!")
    }
}
