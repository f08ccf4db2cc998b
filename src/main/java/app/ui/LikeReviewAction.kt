/*
 * Callable like handler that logs the event, passes sendFeedbackEmail a proposal body prefilled
 * with the user's id and name, then runs onLike.
 */
package app.ui

import android.content.Context
import android.util.Log
import app.json.AppUtils

class LikeReviewAction(
    private val context: Context,
    private val userData: Map<String, String>,
    private val onLike: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Log.d("Popup", "Like!")
        AppUtils.logFirebaseEvent("like_review")
        // A missing key puts the text "null" into the body, because calling toString on a null
        // value returns that string.
        val userId = userData["userDataUid"].toString()
        val userName = userData["userDataPlayerName"].toString()
        sendFeedbackEmail(
            context = context,
            subject = "SUS Gallery Proposition Review",
            body = "User ID: $userId\nUser Name: $userName\n━━━━━━━━━━━━━\nMy proposal/review about SUS Gallery:\n\n"
        )
        onLike()
    }
}
