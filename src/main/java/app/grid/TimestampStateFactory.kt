/*
 * Each call yields a new Compose state holding the epoch milliseconds read during that call.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state factory (current time).
 */
object TimestampStateFactory : Function0<MutableState<Long>> {
    override fun invoke(): MutableState<Long> = mutableStateOf(System.currentTimeMillis())
}
