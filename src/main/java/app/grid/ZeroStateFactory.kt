/*
 * Each call yields a separate observable Compose integer state starting at zero.
 */
package app.grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Initial state factory (0).
 */
object ZeroStateFactory : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
