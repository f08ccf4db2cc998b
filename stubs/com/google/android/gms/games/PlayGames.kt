// Stand-in for Play Games Services v2 sign-in (not served; no Play Games here): one local player is
// signed in unless a test sets PlayGames.signedIn = false. Tasks are real
// com.google.android.gms.tasks tasks, completed at once. Only the members the app calls.
package com.google.android.gms.games

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class AuthenticationResult(val isAuthenticated: Boolean)

object PlayGamesSdk {
    @Volatile
    var isInitialized: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }
}

class GamesSignInClient internal constructor() {

    fun isAuthenticated(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(PlayGames.signedIn))

    /** The interactive sign-in: the local player is signed in, or (signed out) the prompt is dismissed. */
    fun signIn(): Task<AuthenticationResult> = Tasks.forResult(AuthenticationResult(PlayGames.signedIn))

    /** A one-time server auth code for the signed-in player, which FirebaseAuth accepts. */
    fun requestServerSideAccess(serverClientId: String, forceRefreshToken: Boolean): Task<String> {
        if (!PlayGames.signedIn) return Tasks.forException(IllegalStateException("The player is not signed in to Play Games"))
        val code = "local-auth-code-${PlayGames.issuedCodes.size + 1}-${PlayGames.LOCAL_PLAYER_ID}"
        PlayGames.issuedCodes[code] = PlayGames.LOCAL_PLAYER_ID
        Log.d("PlayGames", "requestServerSideAccess for $serverClientId")
        return Tasks.forResult(code)
    }
}

object PlayGames {
    const val LOCAL_PLAYER_ID = "local_player"
    const val LOCAL_PLAYER_NAME = "Local Player"

    /** Test hook: false makes the local player signed out (not authenticated, no server code). */
    @JvmStatic
    @Volatile
    var signedIn: Boolean = true

    internal val issuedCodes = ConcurrentHashMap<String, String>()

    /** The player a server auth code was issued for, or null for a code this stand-in never issued. */
    @JvmStatic
    fun playerForServerAuthCode(code: String): String? = issuedCodes[code]

    @JvmStatic
    fun getGamesSignInClient(activity: Activity): GamesSignInClient = GamesSignInClient()
}
