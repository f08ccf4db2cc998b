/*
 * Logs a warning when Play Games sign-up fails and does nothing else.
 */
package com.example.susgallery

import android.util.Log

object PlayGamesSignUpFailedCallback : () -> Unit {
    override fun invoke() {
        Log.w("Play Games Auth", "PlayGames sign up Failed")
    }
}
