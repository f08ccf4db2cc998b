// Stand-in for Firebase Auth (no server here): signs the local Play Games player in with the server
// auth code the Play Games stand-in issued; any other credential fails. Tasks are real
// com.google.android.gms.tasks tasks, completed at once. Only the members the app calls.
package com.google.firebase.auth

import com.google.android.gms.games.PlayGames
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class AuthCredential {
    abstract val provider: String
}

class PlayGamesAuthCredential(val serverAuthCode: String) : AuthCredential() {
    override val provider: String get() = PlayGamesAuthProvider.PROVIDER_ID
}

object PlayGamesAuthProvider {
    const val PROVIDER_ID = "playgames.google.com"

    @JvmStatic
    fun getCredential(serverAuthCode: String): AuthCredential = PlayGamesAuthCredential(serverAuthCode)
}

class FirebaseUser internal constructor(val uid: String, val displayName: String?, val providerId: String)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val player = (credential as? PlayGamesAuthCredential)?.let { PlayGames.playerForServerAuthCode(it.serverAuthCode) }
            ?: return Tasks.forException(FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."))
        val user = FirebaseUser("uid_$player", PlayGames.LOCAL_PLAYER_NAME, credential.provider)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
