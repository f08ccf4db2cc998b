/*
 * Each call yields a separate observable Compose state that starts as false.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state factory (false).
 */
object InitialFalseStateC : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
