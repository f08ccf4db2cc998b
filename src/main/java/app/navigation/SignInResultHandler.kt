/*
 * Handles the result of a Play Games authentication check. An authenticated result passes the
 * activity, PurchaseDatabase, sign-in client, player id, onSuccess and Smartlook to
 * AppUtils.signInWithGames, and any other result calls onFailure directly. onSuccess is only
 * passed on, never called here, so whether it runs is up to signInWithGames.
 */
package app.navigation

import android.app.Activity
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.GamesSignInClient
import com.smartlook.android.core.api.Smartlook
import app.json.AppUtils

class SignInResultHandler(
    private val activity: Activity,
    private val viewModel: PurchaseDatabase,
    private val signInClient: GamesSignInClient,
    private val playerId: String,
    private val onSuccess: () -> Unit,
    private val smartlook: Smartlook,
    private val onFailure: () -> Unit
) : (AuthenticationResult) -> Unit {
    override fun invoke(result: AuthenticationResult) {
        if (result.isAuthenticated) {
            AppUtils.signInWithGames(
                activity,
                viewModel,
                signInClient,
                playerId,
                onSuccess,
                smartlook
            )
        } else {
            onFailure()
        }
    }
}
