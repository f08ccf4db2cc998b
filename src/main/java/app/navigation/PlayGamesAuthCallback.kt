/*
 * Runs when Play Games sign-up closes: it ends sign-up first, then logs success or failure by
 * whether local user data is empty.
 */
package app.navigation

import app.json.AppUtils.Companion.logFirebaseEvent

class PlayGamesAuthCallback(private val onSignUpEnded: () -> Unit,
                            private val purchasesDataBase: PurchaseDatabase)
    : () -> Unit {
    override fun invoke() {
        onSignUpEnded()
        if (purchasesDataBase.getUserData() == emptyMap<Any?, Any?>()) logFirebaseEvent("fail_closed_play_games_auth")
        else logFirebaseEvent("success_closed_play_games_auth")
    }
}
